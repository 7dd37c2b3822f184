package com.xiaomi.mgp.sdk.platformsdk;

import android.content.Context;

import com.xiaomi.mgp.sdk.BelvaNixSdk;

/**
 * Entry of the account platform pieces; they only need a context, which is the SDK's.
 */
public class PlatformSdk {
    private static PlatformSdk mInstance;

    public static PlatformSdk getInstance() {
        if (mInstance == null) {
            mInstance = new PlatformSdk();
        }
        return mInstance;
    }

    public Context getContext() {
        return BelvaNixSdk.getInstance().getApplication();
    }
}
