/*
 * Proxy Application that, during attachBaseContext, loads the SDK config and instantiates the
 * listener classes named in it, then passes each Application lifecycle event to them in list
 * order. The SDK singleton receives the Application here, before any Activity starts, so later
 * config lookups can use it.
 */
package com.peldadex.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.peldadex.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The proxy Application: loads the PeldaDex config before any Activity starts and calls the
 * IApplicationListener classes named in PeldaDex_APPLICATION_LISTENERS (the game's and the
 * channel's).
 */
public class PeldaDexApplication extends Application {
    private final List<IApplicationListener> listeners = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before loadConfig, so the SDK has an Application even when later lookups happen
        // without an Activity.
        PeldaDexSDK.getInstance().setApplication(this);
        String names = PeldaDexSDK.getInstance().loadConfig(base).getString("PeldaDex_APPLICATION_LISTENERS");
        if (names != null) {
            // The names are comma separated and trimmed; for example, "a.B, ,c.D" yields a.B and
            // c.D, and the blank entry is skipped.
            for (String name : names.split(",")) {
                if (name.trim().length() == 0) {
                    continue;
                }
                try {
                    // Each class needs an accessible no-argument constructor and must implement
                    // IApplicationListener; a failure is logged, that name is skipped, and the
                    // rest still load.
                    listeners.add((IApplicationListener) Class.forName(name.trim()).newInstance());
                } catch (Exception e) {
                    Log.e("PeldaDexSDK", "create application listener " + name + " failed:" + e);
                }
            }
        }
        for (IApplicationListener listener : listeners) {
            Log.d("PeldaDexSDK", "PeldaDexApplication onProxyAttachBaseContext " + listener.getClass().getName());
            listener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (IApplicationListener listener : listeners) {
            Log.d("PeldaDexSDK", "PeldaDexApplication onProxyCreate " + listener.getClass().getName());
            listener.onProxyCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (IApplicationListener listener : listeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (IApplicationListener listener : listeners) {
            listener.onProxyTerminate();
        }
    }
}
