/*
 * Implements the SDK's application lifecycle listener, with callbacks that only write a debug line
 * under the "PeldaDexSDK" tag and do no setup of their own.
 */
import android.content.Context;
import android.content.res.Configuration;

import com.peldadex.sdk.IApplicationListener;
import com.peldadex.sdk.log.Log;

public class GameProxyApplication implements IApplicationListener {
    public GameProxyApplication() {
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        Log.d("PeldaDexSDK", "GameProxyApplication onProxyAttachBaseContext");
    }

    @Override
    public void onProxyCreate() {
        // This callback logs two lines, a fixed test marker first and then the same kind of
        // lifecycle trace the other callbacks write.
        Log.d("PeldaDexSDK", "this is a test application");
        Log.d("PeldaDexSDK", "GameProxyApplication onProxyCreate");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        Log.d("PeldaDexSDK", "GameProxyApplication onProxyConfigurationChanged");
    }

    @Override
    public void onProxyTerminate() {
        Log.d("PeldaDexSDK", "GameProxyApplication onProxyTerminate");
    }
}
