/*
 * init must run first, because both share paths use the stored activity. shareLink sends text.
 * sharePhoto first writes the bitmap to the cache as PNG and then sends a content URI with read
 * permission. Both open the system chooser for result with request 58000. The outcome goes to
 * BelvaNixSdk.onShareCompleted: failed when the photo is missing or cannot be saved or the chooser
 * cannot start, and otherwise according to the result code passed to onActivityResult.
 */
package com.xiaomi.mgp.sdk.plugins.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mgp.sdk.BelvaNixCode;
import com.xiaomi.mgp.sdk.BelvaNixSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Share channel 1009: hands the link or photo to the system share screen (ACTION_SEND chooser),
 * started for result from the game activity; a photo is saved to the cache and read through
 * SharePhotoProvider. The result comes back through onActivityResult.
 */
public class SystemShare implements IShare {

    /**
     * Marks the chooser's result; onActivityResult ignores every other request code.
     */
    private static final int REQUEST_SHARE = 58000;

    private Activity activity;

    @Override
    public void init(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void shareLink(BelvaNixShareParams params) {
        String text = params.getContent();
        // The URL is added after a space, or used alone when content is empty; content "Play" with
        // URL "u" gives "Play u".
        if (!TextUtils.isEmpty(params.getSourceUrl())) {
            text = TextUtils.isEmpty(text) ? params.getSourceUrl() : text + " " + params.getSourceUrl();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The title serves both as the message subject and as the chooser's title.
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startShare(intent, params.getTitle());
    }

    @Override
    public void sharePhoto(BelvaNixShareParams params) {
        if (params.getBitmap() == null) {
            BelvaNixSdk.getInstance().onShareCompleted(BelvaNixCode.CODE_SHARE_FAILED, "share photo not found");
            return;
        }
        Uri uri;
        try {
            File dir = new File(activity.getCacheDir(), SharePhotoProvider.DIR);
            // The result of mkdirs is not checked; if the folder is missing, FileOutputStream
            // throws and the share fails below.
            dir.mkdirs();
            // The file name is fixed, so each new photo replaces the last one.
            File file = new File(dir, "share.png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            params.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            // Closed before the URI is handed on, so the receiving app reads a complete file.
            out.close();
            uri = SharePhotoProvider.uriFor(activity, file);
        } catch (IOException e) {
            Log.e("BelvaNixSDK", "share photo can not be saved", e);
            BelvaNixSdk.getInstance().onShareCompleted(BelvaNixCode.CODE_SHARE_FAILED, "share photo can not be saved");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, params.getContent());
        // Lets the app that receives the share read the URI through SharePhotoProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startShare(intent, params.getTitle());
    }

    private void startShare(Intent intent, String title) {
        try {
            // The result returns to the activity's onActivityResult and must be passed on to this
            // class's onActivityResult.
            activity.startActivityForResult(Intent.createChooser(intent, title), REQUEST_SHARE);
        } catch (Exception e) {
            Log.e("BelvaNixSDK", "share screen can not be started", e);
            BelvaNixSdk.getInstance().onShareCompleted(BelvaNixCode.CODE_SHARE_FAILED, "share failed");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE) {
            return;
        }
        // RESULT_OK means success and RESULT_CANCELED means cancel; any other code means failure.
        if (resultCode == Activity.RESULT_OK) {
            BelvaNixSdk.getInstance().onShareCompleted(BelvaNixCode.CODE_SHARE_SUCCESS, "share success");
        } else if (resultCode == Activity.RESULT_CANCELED) {
            BelvaNixSdk.getInstance().onShareCompleted(BelvaNixCode.CODE_SHARE_CANCEL, "share cancel");
        } else {
            BelvaNixSdk.getInstance().onShareCompleted(BelvaNixCode.CODE_SHARE_FAILED, "share failed");
        }
    }
}
