/*
 * Callbacks for a payment data request: success with response, or failure.
 */
package com.xiaomi.mgp.sdk.listener;

import org.json.JSONObject;

public interface PayDataListener {
    void onPayDataSuccess(int event, JSONObject response, String error);

    void onPayDataFailed(int event, String error);
}
