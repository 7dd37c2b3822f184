/*
 * Callbacks for a bind-status query: success with response data, or failure.
 */
package com.xiaomi.mgp.sdk.listener;

import org.json.JSONObject;

public interface BindDataQueryListener {
    void onBindDataQuerySuccess(int event, JSONObject response, String error);

    void onBindDataQueryFailed(int event, String error);
}
