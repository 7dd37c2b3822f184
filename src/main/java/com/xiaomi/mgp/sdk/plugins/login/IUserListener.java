/*
 * Receives user-flow events from the SDK: start and finish of acquiring a user and of logging one
 * in, sign-in and user-center module clicks, plus init and destroy. The finished callbacks carry a
 * code, a subtype and the resulting BelvaNixUser.
 */
package com.xiaomi.mgp.sdk.plugins.login;

import android.app.Activity;

import com.xiaomi.mgp.sdk.presenter.UserProxy;

public interface IUserListener{
    void onDestory();

    void onInit();

    void onCenterModuleClicked(Activity activity,int moduleid);

    void onSignInUser(Activity activity,int channelId,String action);

    void onAcquireUserStart(Activity activity);

    void onAcquireUserFinished(int code, int subType, BelvaNixUser user);

    void onLoginUserStart(Activity activity,int channelId, UserProxy.OnUserLoginListener listener);

    void onLoginUserFinished(int code, int subType, BelvaNixUser user);
}
