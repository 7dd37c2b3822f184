/*
 * Actions for acquiring a user: fetch the acquire configs, acquire through a channel with optional
 * auto login, or cancel.
 */
package com.xiaomi.mgp.sdk.presenter;

import android.app.Activity;

public interface IUserAcquirePresenter {
    void onFetchUserAcquireConfigs();

    void onAcquireUser(Activity activity, int channelId, boolean isAutoLogin);

    void onAcquireCancel();

}
