/*
 * Contract for a share plugin: it is set up with an Activity, shares a photo or a link, and
 * receives activity results.
 */
package com.xiaomi.mgp.sdk.plugins.share;

import android.app.Activity;
import android.content.Intent;

public interface IShare {
    void init(Activity activity);
    void  sharePhoto(BelvaNixShareParams params);
    void  shareLink(BelvaNixShareParams params);
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
