/*
 * Callbacks for fetching protection configurations: response on success, code and message on
 * failure.
 */
package com.xiaomi.mgp.sdk.listener;

import org.json.JSONObject;

public interface ProtectionConfigsListener {
    void onFetchProtectionConfigsSuccess(JSONObject response, String error);

    void onFetchProtectionConfigsFailed(int code, String error);
}
