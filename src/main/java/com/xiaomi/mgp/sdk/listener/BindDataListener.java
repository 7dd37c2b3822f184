/*
 * Callbacks for an account-bind request: success with response data, or failure.
 */
package com.xiaomi.mgp.sdk.listener;

import org.json.JSONObject;

public interface BindDataListener {
    void onBindDataSuccess(int event, JSONObject response, String error);

    void onBindDataFailed(int event, String error);
}
