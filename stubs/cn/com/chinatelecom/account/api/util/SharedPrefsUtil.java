// Stand-in for the China Telecom account SDK's preference helper (cn.com.chinatelecom.account.api.util.SharedPrefsUtil;
// vendor AAR only). Written from its caller ReportUploader (putInt, getInt): ints kept in one SharedPreferences file.
package cn.com.chinatelecom.account.api.util;

import android.content.Context;

public class SharedPrefsUtil {

    static final String PREFS_NAME = "ct_account_prefs";

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
