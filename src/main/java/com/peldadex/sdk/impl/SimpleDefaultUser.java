package com.peldadex.sdk.impl;

import android.widget.Toast;

import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.PeldaDexUserAdapter;

/**
 * Placeholder user plugin used when no user plugin is configured; it only shows a Toast and
 * supports no method, so the platform takes its own fallbacks (server tourist login, onGameExit).
 */
public class SimpleDefaultUser extends PeldaDexUserAdapter {

    @Override
    public boolean isSupportMethod(String methodName) {
        // Returning false for every name makes callers take their own fallback.
        return false;
    }

    @Override
    public void login() {
        // Nothing but the Toast happens here; no sign-in takes place.
        Toast.makeText(PeldaDexSDK.getInstance().getContext(), "调用[登录接口-login]接口成功，没有配置用户插件", Toast.LENGTH_LONG).show();
    }
}
