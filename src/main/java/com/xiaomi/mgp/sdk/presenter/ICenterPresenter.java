package com.xiaomi.mgp.sdk.presenter;

import android.app.Activity;

/**
 * Actions for the personal center and account switching screen.
 */
public interface ICenterPresenter {
    /**
     * 打开第三方渠道相应个人中心界面
     *
     * @param activity
     * @param moduleId
     */
    void openPluginsModule(Activity activity, int moduleId);

    /**
     * 切换账号
     *
     * @param activity
     */
    void changeAccount(Activity activity);
}
