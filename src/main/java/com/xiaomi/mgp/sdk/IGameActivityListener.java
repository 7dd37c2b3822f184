package com.xiaomi.mgp.sdk;

import android.content.Intent;

/**
 * Lifecycle and activity results of the game activity, fanned out by BelvaNixSdk.
 */
public interface IGameActivityListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Each call mirrors the game activity's own lifecycle callback of the same name.
     */
    void onCreate();

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
