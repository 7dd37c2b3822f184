package com.xiaomi.mgp.sdk.presenter;

import android.app.Activity;

import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.plugins.login.IUserListener;
import com.xiaomi.mgp.sdk.view.ICenterView;
import com.peldadex.sdk.analytics.Analytics;
import com.peldadex.sdk.bean.BeanFactory;

/**
 * 个人中心/切换账号 presenter
 */
public class CenterPresenter extends BasePresenter<ICenterView> implements ICenterPresenter {
    public CenterPresenter(ICenterView view) {
        super(view);
    }


    @Override
    public void changeAccount(Activity activity) {
        //统计
        Analytics.track(
                BeanFactory.createClick("165.56.0.1.2531")
        );
        // Account switching starts a fresh login through UserProxy using the SDK context, not the
        // activity passed in.
        UserProxy.getInstance().loginUser(BelvaNixSdk.getInstance().getContext());
    }

    @Override
    public void openPluginsModule(Activity activity, int moduleId) {
        // Every registered login listener is told about the click, so each plugin decides itself
        // whether the moduleId is its own.
        for (IUserListener listener : BelvaNixSdk.getInstance().getLoginListeners()) {
            listener.onCenterModuleClicked(activity, moduleId);
        }
    }
}
