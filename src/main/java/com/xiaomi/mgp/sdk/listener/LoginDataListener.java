/*
 * Callbacks for a login request: success with response data, or failure code.
 */
package com.xiaomi.mgp.sdk.listener;

import org.json.JSONObject;

public interface LoginDataListener {
    void onLoginDataSuccess(int event, JSONObject response, String error);

    void onLoginDataFailed(int event, String error);
}
