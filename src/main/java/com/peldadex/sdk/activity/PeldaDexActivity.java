/*
 * Forwards start, restart, resume, pause, stop and destroy, along with activity results, new
 * intents and permission results, to the PeldaDexSDK singleton, and logs the lifecycle steps under
 * the "PeldaDexSDK" tag. In each method that also calls the superclass, the SDK hook runs first,
 * so the SDK sees each event before the framework handles it.
 */
package com.peldadex.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.log.Log;

public class PeldaDexActivity extends Activity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PeldaDexSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        Log.d("PeldaDexSDK", "onDestroy");
        PeldaDexSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        Log.d("PeldaDexSDK", "onNewIntent");
        PeldaDexSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        Log.d("PeldaDexSDK", "onPause");
        PeldaDexSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        PeldaDexSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        Log.d("PeldaDexSDK", "onReStart");
        PeldaDexSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onResume() {
        Log.d("PeldaDexSDK", "onResume");
        PeldaDexSDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    public void onStart() {
        Log.d("PeldaDexSDK", "onStart");
        PeldaDexSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.d("PeldaDexSDK", "onStop");
        PeldaDexSDK.getInstance().onStop();
        super.onStop();
    }

}
