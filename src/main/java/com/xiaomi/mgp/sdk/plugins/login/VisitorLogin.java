/*
 * Login channel 100 that needs no account: login reports success at once with state 510014 and
 * null user info, and the lifecycle hooks do nothing.
 */
package com.xiaomi.mgp.sdk.plugins.login;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.mgp.sdk.SDKConfigurations;
import com.xiaomi.mgp.sdk.plugins.helper.CnUserRouter;

public class VisitorLogin implements IUser {
    @Override
    public void init(Activity activity, SDKConfigurations sdkConfigurations) {
        CnUserRouter.getInstance().setupRouter(100);
    }

    @Override
    public void login(Activity activity, OnLoginUserCallback onLoginUserCallback) {
        // Succeeds synchronously, inside the login call itself.
        onLoginUserCallback.onLoginUserSuccess(100,510014, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {

    }
}
