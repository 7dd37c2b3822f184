/*
 * Receives lifecycle and response events from the external activity, which OSDK.initSDK registers
 * through setWxEntryActivityCallbacks, and passes the relevant ones to BelvaNixSdk. Nothing is
 * stored between calls, and each forwarded call needs only its own arguments.
 */
package com.peldadex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.peldadex.sdk.base.IWxActivityCallback;

/**
 * Only create, new-intent and response events are forwarded to BelvaNixSdk; the remaining callbacks
 * are intentionally empty.
 */
public class OSDKExternalCallback implements IWxActivityCallback {
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onCreate(Activity activity) {
        // Create and new-intent are both forwarded, so BelvaNixSdk sees the activity whether
        // Android launches it fresh or reuses it with a new Intent.
        BelvaNixSdk.getInstance().onExternalActivityCreate(activity);
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        BelvaNixSdk.getInstance().onExternalActivityNewIntent(activity, intent);
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onResp(Activity activity, Bundle bundle) {
        // The response bundle is handed to BelvaNixSdk together with the activity that received it.
        BelvaNixSdk.getInstance().onExternalCallback(activity, bundle);
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

}
