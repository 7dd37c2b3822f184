/*
 * Turns login view actions into analytics events and calls on UserProxy or the SDK. Choosing a
 * channel starts that channel's login, and cancelling reports a completed login with code 51003. A
 * sign-in of type 0 starts phone sign-in.
 */
package com.xiaomi.mgp.sdk.presenter;

import android.util.Log;

import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.plugins.login.BelvaNixUser;
import com.xiaomi.mgp.sdk.view.IUserLoginView;
import com.peldadex.sdk.analytics.Analytics;
import com.peldadex.sdk.bean.BeanFactory;

public class UserLoginPresenter extends BasePresenter<IUserLoginView> implements IUserLoginPresenter{

    public UserLoginPresenter(IUserLoginView view) {
        super(view);
    }

    @Override
    public void onUserLogin(int channelId, boolean isLogout) {
        Log.d("BelvaNixSDK", "UserLoginPresenter onUserLogin-->"+channelId);

    // Channel 100 and every other channel are tracked under different click events before the same
    // login call.
    if (channelId == 100) {
            Analytics.track(BeanFactory.createClick("165.54.3.1.2514", ""+channelId));
        } else {
        Analytics.track(BeanFactory.createClick("165.54.1.1.2512", ""+channelId));
        }

        UserProxy.getInstance().loginChannelUser(BelvaNixSdk.getInstance().getContext(), channelId);
    }

    @Override
    public void onUserCancel()  {

        Analytics.track(BeanFactory.createClick("165.54.0.1.2511"));

        // A cancel is reported as a finished login with code 51003, carrying a BelvaNixUser built
        // from 100 and 0.
        BelvaNixSdk.getInstance().onLoginCompleted(51003,
                new BelvaNixUser(100, 0));
    }

    @Override
    public void onUserSignIn(int signType) {
        Log.e("BelvaNixSDK", "UserLoginPresenter onUserSignIn-->"+signType);
        if (signType == 0) {
            Analytics.track(BeanFactory.createClick("165.54.1.1.4402",23));
        } else {
            Analytics.track(BeanFactory.createClick("165.54.1.1.4403"));
        }
        // Any sign-in type other than 0 is tracked but starts nothing.
        if (signType == 0) {
            UserProxy.getInstance().signInPhone(BelvaNixSdk.getInstance().getContext());
        }
    }
}
