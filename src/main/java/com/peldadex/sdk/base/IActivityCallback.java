/*
 * Hooks that mirror Android Activity lifecycle and result callbacks without passing the Activity
 * itself, so the hosting Activity must forward each event.
 */
package com.peldadex.sdk.base;

import android.content.Intent;
import android.content.res.Configuration;

public interface IActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onCreate();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    /**
     * As Android delivers them, grantResults[i] is the result for permissions[i].
     */
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onResume();

    void onStart();

    void onStop();
}
