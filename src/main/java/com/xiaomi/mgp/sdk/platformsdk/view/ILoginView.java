package com.xiaomi.mgp.sdk.platformsdk.view;

/**
 * 登录接口类
 */

public interface ILoginView extends IBaseView {
    /**
     * The four values come from the login result, the service and pass tokens first.
     */
    void onLoginSuccess(String serviceToken, String passToken, String uid,String userName);
    void onLoginFailed(String msg);
}
