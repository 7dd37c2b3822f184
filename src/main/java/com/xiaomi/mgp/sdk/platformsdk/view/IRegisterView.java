package com.xiaomi.mgp.sdk.platformsdk.view;

/**
 * 注册
 */

public interface IRegisterView extends IBaseView {
    /**
     * Success gives the new account's id, name and token; failure gives only a message.
     */
    void onRegisterSuccess(String userId, String userName, String token);
    void onRegisterFailed(String msg);
    void onCheckUserAccountCompleted(boolean checkRet, String msg);
}
