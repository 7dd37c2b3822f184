package com.xiaomi.mgp.sdk.platformsdk.view;

/**
 * 注册
 */

public interface IRegisterView extends IBaseView {
    /**
     * Success gives the new account's name, password and uid; failure gives only a message.
     */
    void onRegisterSuccess(String userName, String password, String uid);
    void onRegisterFailed(String msg);
    void onCheckUserAccountCompleted(boolean checkRet, String msg);
}
