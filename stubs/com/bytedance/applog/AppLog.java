// Stand-in for ByteDance AppLog's static API (com.bytedance.applog.AppLog; not on Maven Central). Written from its
// caller TTReporter (setEnableLog, init, setUserUniqueID, onEventV3). An analytics stand-in: it sends nothing and
// keeps each event (also GameReportHelper's), as a line of text, in EVENTS for tests to read.
package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class AppLog {

    /** Every event: "name params", with the user id set by setUserUniqueID in front as "[uid] ". */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private static volatile String sUserUniqueId;

    public static void setEnableLog(boolean enable) {
    }

    /**
     * Unlike AppLog, this starts nothing; events are kept with or without init.
     */
    public static void init(Context context, InitConfig config) {
    }

    public static void setUserUniqueID(String id) {
        sUserUniqueId = id;
    }

    public static void onEventV3(String event, JSONObject params) {
        EVENTS.add("[" + sUserUniqueId + "] " + event + " " + params);
    }
}
