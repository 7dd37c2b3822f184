// Stand-in for Xiaomi MiStat's static API (com.xiaomi.mistatistic.sdk.MiStatInterface; not on Maven Central). Written
// from its caller MiStatUtils. An analytics stand-in: it sends nothing and keeps each recorded event, as a line of
// text, in EVENTS for tests to read.
package com.xiaomi.mistatistic.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MiStatInterface {

    /** Every recorded event: "count category event params", "exception ...", "page_start name", "page_end name". */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void initialize(Context context, String appId, String appKey, String channel, boolean useSystemUpload)
            throws MiStatException {
    }

    public static void setUploadPolicy(int policy, long interval) {
    }

    public static void enableExceptionCatcher(boolean enable) {
    }

    public static void enableLog(boolean enable) {
    }

    public static void recordCountEvent(String category, String key, Map<String, String> params) {
        EVENTS.add("count " + category + " " + key + " " + params);
    }

    public static void recordException(Throwable throwable) {
        EVENTS.add("exception " + throwable);
    }

    public static void recordPageStart(Activity activity, String pageName) throws MiStatException {
        EVENTS.add("page_start " + pageName);
    }

    public static void recordPageEnd(Activity activity, String pageName) throws MiStatException {
        EVENTS.add("page_end " + pageName);
    }
}
