// Stand-in for the Alipay SDK's payment task (com.alipay.sdk.app.PayTask; Maven Central serves the SDK only as an
// AAR). Written from its caller AliPay.pay (PayTask(Activity), payV2, result keys resultStatus/result/memo). A billing
// stand-in: every payment answers the user-cancel result (6001) unless a test's own call to markNextPaymentPaid set
// the next one paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean sNextPaymentPaid;

    public PayTask(Activity activity) {
    }

    /** Test hook: the next payV2 answers paid (9000) instead of user-cancel (6001). */
    public static void markNextPaymentPaid() {
        sNextPaymentPaid = true;
    }

    /**
     * Answers at once and shows nothing; Alipay's payV2 blocks on its payment screen.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (sNextPaymentPaid) {
            sNextPaymentPaid = false;
            result.put("resultStatus", "9000");
            result.put("result", "{\"order\":\"" + orderInfo + "\"}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "user cancelled");
        }
        return result;
    }
}
