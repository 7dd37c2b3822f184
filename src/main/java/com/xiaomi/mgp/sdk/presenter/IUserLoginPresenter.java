package com.xiaomi.mgp.sdk.presenter;

/**
 * Actions from the user login screen.
 */
public interface IUserLoginPresenter {
    void onUserSignIn(int channelId);

    void onUserLogin(int channeId, boolean isAutoLogin);

    void onUserCancel();
}
