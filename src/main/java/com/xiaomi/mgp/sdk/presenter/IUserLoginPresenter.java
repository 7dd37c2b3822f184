/*
 * Login actions a view forwards: sign in by type, log in through a channel, or cancel.
 */
package com.xiaomi.mgp.sdk.presenter;

public interface IUserLoginPresenter {
    void onUserSignIn(int signType);

    void onUserLogin(int channelId, boolean isAutoLogin);

    void onUserCancel();
}
