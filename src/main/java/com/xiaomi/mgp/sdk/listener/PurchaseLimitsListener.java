/*
 * Callbacks for a purchase-limit fetch, passing whether payment is allowed on success.
 */
package com.xiaomi.mgp.sdk.listener;

import org.json.JSONObject;

public interface PurchaseLimitsListener {
    void onFetchPurchaseLimitsSuccess(boolean allowPay, JSONObject response, String error);

    void onFetchPurchaseLimitsFailed(int code, String error);
}
