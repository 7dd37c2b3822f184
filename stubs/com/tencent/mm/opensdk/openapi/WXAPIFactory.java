// Stand-in for the WeChat open SDK's factory (com.tencent.mm.opensdk.openapi.WXAPIFactory). Written from its caller
// WXHelperUtil (createWXAPI). markNextPaymentPaid is the test's own hook: payments answer user-cancel unless a test
// called it first.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    static volatile boolean nextPaymentPaid;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiStandIn(context, appId);
    }

    /** Test hook: the next payment request is answered as paid (ERR_OK) instead of cancelled. */
    public static void markNextPaymentPaid() {
        nextPaymentPaid = true;
    }
}
