/*
 * Callbacks for a real-name lookup, passing whether the user counts as verified.
 */
package com.xiaomi.mgp.sdk.listener;

import org.json.JSONObject;

public interface UserRealnameDataListener {
    void onFetchRealnameInfoSuccess(boolean isRealname, JSONObject response);

    void onFetchRealnameInfoFailed(int code, String error);
}
