package com.xiaomi.mgp.sdk.platformsdk.view;

/**
 * 登录接口类
 */

public interface ILoginView extends IBaseView {
    /**
     * The four values come from the login result; loginState is passed through as a string.
     */
    void onLoginSuccess(String userId, String userName, String token,String loginState);
    void onLoginFailed(String msg);
}
