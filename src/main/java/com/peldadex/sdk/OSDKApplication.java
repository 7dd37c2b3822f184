/*
 * Implements the application proxy listener with empty bodies, so attach, create,
 * configuration-change and terminate events do nothing here.
 */
package com.peldadex.sdk;

import android.content.Context;
import android.content.res.Configuration;

public class OSDKApplication implements IApplicationListener{
    @Override
    public void onProxyAttachBaseContext(Context context) {
    }

    @Override
    public void onProxyCreate() {
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onProxyTerminate() {

    }
}
