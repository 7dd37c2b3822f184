/*
 * Logs one debug line under the PeldaDexSDK tag for each application hook the SDK forwards here
 * (attach, configuration change, create, terminate). onProxyCreate logs an extra test line first,
 * and no state is kept between calls.
 */
package com.xiaomi.gamecenter.sdk.mi;

import android.content.Context;
import android.content.res.Configuration;

import com.peldadex.sdk.IApplicationListener;
import com.peldadex.sdk.log.Log;

public class GameProxyApplication implements IApplicationListener {
    @Override
    public void onProxyAttachBaseContext(Context base) {
        Log.d("PeldaDexSDK", "GameProxyApplication onProxyAttachBaseContext");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        Log.d("PeldaDexSDK", "GameProxyApplication onProxyConfigurationChanged");
    }

    @Override
    public void onProxyCreate() {
        Log.d("PeldaDexSDK", "this is a test application");
        Log.d("PeldaDexSDK", "GameProxyApplication onProxyCreate");
    }

    @Override
    public void onProxyTerminate() {
        Log.d("PeldaDexSDK", "GameProxyApplication onProxyTerminate");
    }
}
