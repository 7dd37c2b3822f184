// Stand-in for the China Telecom account SDK's backlog store (cn.com.chinatelecom.account.report.ReportStore; vendor
// AAR only). Written from its caller ReportUploader (read, write): one persisted string, "" when empty.
package cn.com.chinatelecom.account.report;

import android.content.Context;

class ReportStore {

    private static final String PREFS_NAME = "ct_account_report";
    private static final String KEY = "backlog";

    static String read(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY, "");
    }

    static void write(Context context, String text) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY, text).commit();
    }
}
