// Stand-in for Tencent GDT's action helpers (com.qq.gdt.action.ActionUtils; not on Maven Central). Written from its
// caller GDTReporter (onRegister, onLogin, onPurchase). Each action is kept through GDTAction.logAction; nothing is
// sent.
package com.qq.gdt.action;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionUtils {

    public static void onRegister(String method, boolean isSuccess) {
        GDTAction.logAction("REGISTER", params("method", method, "success", isSuccess));
    }

    public static void onLogin(String method, boolean isSuccess) {
        GDTAction.logAction("LOGIN", params("method", method, "success", isSuccess));
    }

    public static void onPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                  String channel, String currency, int value, boolean isSuccess) {
        GDTAction.logAction("PURCHASE", params("content_type", contentType, "content_name", contentName,
                "content_id", contentId, "content_num", contentNumber, "channel", channel, "currency", currency,
                "value", value, "success", isSuccess));
    }

    private static JSONObject params(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
