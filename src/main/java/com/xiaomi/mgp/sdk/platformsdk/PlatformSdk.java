package com.xiaomi.mgp.sdk.platformsdk;

import android.content.Context;

import com.xiaomi.mgp.sdk.BelvaNixSdk;

/**
 * Entry of the account platform pieces: the SDK's context, and the account server's base URL from the SDK's
 * configurations (PF_SERVER_BASEURL).
 */
public class PlatformSdk {
    private static PlatformSdk mInstance;

    /**
     * The instance is created on the first call.
     */
    public static PlatformSdk getInstance() {
        if (mInstance == null) {
            mInstance = new PlatformSdk();
        }
        return mInstance;
    }

    public Context getContext() {
        // Both values are read from BelvaNixSdk on each call, so they always reflect its current
        // state.
        return BelvaNixSdk.getInstance().getApplication();
    }

    public String getBaseUrl() {
        // Returns null when the configurations lack this key.
        return BelvaNixSdk.getInstance().getSdkConfigurations().getString("PF_SERVER_BASEURL");
    }
}
