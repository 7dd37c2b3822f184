/*
 * Contract for a login channel: init with the SDK configurations before login, which reports its
 * result through the given callback. The other two methods relay activity events to the channel.
 */
package com.xiaomi.mgp.sdk.plugins.login;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.mgp.sdk.SDKConfigurations;

public interface IUser {
    void init(Activity activity,SDKConfigurations sdkConfigurations);

    void login(Activity activity,OnLoginUserCallback onLoginUserCallback);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();
}
