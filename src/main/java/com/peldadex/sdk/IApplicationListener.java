/*
 * PeldaDexApplication builds implementations by reflection and forwards attach, create,
 * configuration and terminate events to each of them.
 */
package com.peldadex.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application生命周期监听，由PeldaDexApplication调用
 */
public interface IApplicationListener {
    void onProxyAttachBaseContext(Context context);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}
