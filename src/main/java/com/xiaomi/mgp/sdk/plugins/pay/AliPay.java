/*
 * Runs an Alipay payment on a background thread and turns the result map into one of three
 * OnPurchasePayCallback outcomes. pay stores the activity and callback in fields, then starts a
 * thread that reads the "body" string from the order's extension JSON and passes it to
 * PayTask.payV2. The thread posts the returned map to payHandle. The handler wraps the map in
 * AliResult and chooses success, cancel or failure from its resultStatus. Every outcome reports
 * channel id 11, the same value init passes to CnPurchaseRouter. init, onActivityResult, onDestroy
 * and queryProducts only log.
 */
package com.xiaomi.mgp.sdk.plugins.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.xiaomi.mgp.sdk.SDKConfigurations;
import com.xiaomi.mgp.sdk.plugins.helper.CnPurchaseRouter;
import com.xiaomi.mgp.sdk.presenter.PayProxy;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPay implements IPay {

    /**
     * Set by pay and read by the worker thread when it builds the PayTask.
     */
    private Activity mActivity;
    /**
     * Replaced on every pay call and read only when a result arrives, so a later pay call sends
     * any earlier pending result to the newer callback.
     */
    private OnPurchasePayCallback onPurchasePayCallback;
    /**
     * Tag set on each result message; handleMessage never checks it and treats every message it
     * receives as a pay result.
     */
    private static final int SDK_PAY_FLAG = 1810;


    @SuppressLint("HandlerLeak")
    private Handler payHandle = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            @SuppressWarnings("unchecked")
            Map<String, String> result = (Map<String, String>) msg.obj;
            // A null map leaves every AliResult field null; TextUtils.equals(null, "9000") and
            // TextUtils.equals(null, "") are both false, so a missing result falls through to
            // onPaymentFailed.
            AliResult payResult = new AliResult(result);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 支付成功
                if (onPurchasePayCallback != null) {
                    onPurchasePayCallback.onPaymentSuccess(11, new JSONObject(), "");
                }

            } else if (TextUtils.equals(resultStatus, "")) {
                // 用户取消支付
                if (onPurchasePayCallback != null) {
                    onPurchasePayCallback.onPaymentCancel(11, 510053, "alipay cancel");
                }

            } else {
                // 支付失败
                if (onPurchasePayCallback != null) {
                    onPurchasePayCallback.onPaymentFailed(11, 510052, "alipay failed");
                }
            }
        }
    };


    @Override
    public void init(Activity activity, SDKConfigurations configurations) {
        Log.d("BelvaNixSDK", "alipay call init success");
        CnPurchaseRouter.getInstance().setupRouter(11);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("BelvaNixSDK", "alipay call onActivityResult success");

    }

    @Override
    public void onDestroy() {
        Log.d("BelvaNixSDK", "alipay call onDestroy success");

    }

    @Override
    public void pay(Activity context, final BelvaNixOrder order, final OnPurchasePayCallback onPurchasePayCallback) {
        mActivity = context;
        this.onPurchasePayCallback = onPurchasePayCallback;

        // Runs on a new thread because payV2 returns its result map only when the payment
        // finishes, and calling it directly would block the caller's thread until then.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mActivity);
                String orderBody = null;
                // If extension is not valid JSON or has no "body" key, the exception is only
                // printed and payV2 is called with a null order string.
                try {
                    orderBody = new JSONObject(order.getExtension()).getString("body");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderBody, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandle.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    @Override
    public void queryProducts(Activity activity, List<String> skuList, PayProxy.OnQueryProductsListener onQueryProductsListener) {
        Log.d("BelvaNixSDK", "alipay call queryProducts success");

    }

    /**
     * Copies the three known keys out of the SDK's result map and ignores other keys; a key that
     * is absent leaves its field null.
     */
    private static class AliResult {
        private String resultStatus;
        private String result;
        private String memo;

        public AliResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={"
                    + memo + "};result={" + result + "}";
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }

        /**
         * @return the memo
         */
        public String getMemo() {
            return memo;
        }

        /**
         * @return the result
         */
        public String getResult() {
            return result;
        }
    }

}
