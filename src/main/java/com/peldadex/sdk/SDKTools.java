/*
 * Static Android helpers that keep no state: a blocking progress dialog with its matching dismiss
 * call, a connectivity check, and a read of one string from the app's manifest meta-data. Callers
 * hold the dialog that showProgressTip returns and hand it back to hideProgressTip.
 */
package com.peldadex.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 工具方法：进度框、网络状态、meta-data
 */
public class SDKTools {

    public static ProgressDialog showProgressTip(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        // The dialog cannot be cancelled, so the Back key does not close it and only a dismiss
        // call removes it.
        dialog.setCancelable(false);
        dialog.setMessage(msg);
        dialog.show();
        return dialog;
    }

    public static void hideProgressTip(ProgressDialog dialog) {
        // A null dialog, or one that is already closed, is skipped, so calling this twice does no
        // harm.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                return appInfo.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
