/*
 * Receives the outcome of a payment, whether cancel, failure or success, each tagged with the
 * reporting channel's id.
 */
package com.xiaomi.mgp.sdk.plugins.pay;

import org.json.JSONObject;

public interface OnPurchasePayCallback {
    void onPaymentCancel(int channelId, int errCode, String errMsg);

    void onPaymentFailed(int channelId, int errCode, String errMsg);

    void onPaymentSuccess(int channelId, JSONObject extras, String errMsg);

}
