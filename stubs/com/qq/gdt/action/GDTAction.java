// Stand-in for Tencent GDT's user-action API (com.qq.gdt.action.GDTAction; not on Maven Central). Written from its
// caller GDTReporter (init, logAction with and without params). An ads stand-in: it sends nothing and keeps each
// action (also ActionUtils'), as a line of text, in EVENTS for tests to read.
package com.qq.gdt.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class GDTAction {

    /** Every action logged: "type params" ("type null" when logged without params). */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Unlike GDT's init, this starts nothing and ignores the id and key.
     */
    public static void init(Context context, String userActionSetId, String appSecretKey) {
    }

    public static void logAction(String actionType) {
        logAction(actionType, null);
    }

    public static void logAction(String actionType, JSONObject actionParam) {
        EVENTS.add(actionType + " " + actionParam);
    }
}
