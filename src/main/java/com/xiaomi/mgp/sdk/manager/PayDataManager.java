/*
 * Drives the payment flow against the server: creating orders, querying an order's state,
 * validating purchase receipts and fetching purchase limits, plus thin wrappers over local
 * database records of orders and successful payments. The network calls build a JSON body, sign it
 * with SignUtils.encStr, post it through HttpSender and translate the HttpListener callbacks into
 * the caller's listener; createOrder, queryOrder and validateReceipt add appid, timestamp and
 * nonce themselves, while fetchPurchaseLimits sends the caller's body unchanged. Receipts are tied
 * to stored pay-success records: validateReceipt deletes the record when the server returns code 1
 * and otherwise updates its try count, and autoSendPaySuccessRecord replays stored records through
 * validateReceipt. Shared state is only the lazily created singleton and the persisted user id.
 */
package com.xiaomi.mgp.sdk.manager;

import android.util.Log;

import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.constants.UrlPath;
import com.xiaomi.mgp.sdk.db.DBManagerOperation;
import com.xiaomi.mgp.sdk.listener.PurchaseLimitsListener;
import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixOrder;
import com.xiaomi.mgp.sdk.utils.HttpListener;
import com.xiaomi.mgp.sdk.utils.HttpSender;
import com.xiaomi.mgp.sdk.utils.SharedPreferencesUtil;
import com.xiaomi.mgp.sdk.utils.SignUtils;
import com.xiaomi.mgp.sdk.utils.StampUtils;
import com.peldadex.sdk.analytics.Analytics;
import com.peldadex.sdk.bean.BeanFactory;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDataManager {
    /**
     * Lazily created single instance shared by all callers, read through getInstance.
     */
    private static PayDataManager mInstance = null;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test under the class lock stops two threads that both saw null from building two
     * instances.
     */
    public static PayDataManager getInstance() {
        if (mInstance == null) {
            synchronized(PayDataManager.class) {
                if (mInstance == null) {
                    mInstance = new PayDataManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Receives the outcome of queryOrder; state is one of the three result codes set there and
     * remote is the bracketed tag that goes with it.
     */
    public interface OnQueryOrderListener {
        void onQueryOrderFinished(int channelId, 
                                  int state, 
                                  String orderId, 
                                  String remote);
    }

    /**
     * Asks the server for an order's state and reports one of three outcomes: 510054 with
     * "[success]" when the server state is 3, 510056 with "[unknown]" for any other state, and
     * 510055 with "[failed]" when the request fails. Each outcome is also tracked through
     * Analytics.
     */
    public void queryOrder(final int channelId, 
                           final String orderId, 
                           final OnQueryOrderListener listener) {
        // Tracks the start of the query before the request, with -9999 in both numeric slots
        // because no result exists yet.
        Analytics.track(
            BeanFactory.createOrder(
                "165.64.3.1.2504",
                -9999, 
                -9999, 
                orderId, 
                channelId
            )
        );

        long appId = BelvaNixSdk.getInstance().getSdkConfigurations().getLong("appid");
        // Falls back to 0 when no user id has been stored, so the query is still sent after
        // clearUserData.
        long userId = SharedPreferencesUtil.getInstance().getLong("userId",0);
        JSONObject json = new JSONObject();

        try {
            json.put("appid",appId);
            json.put("userId",userId);
            json.put("orderId",orderId);
            json.put("channelId",channelId);
            json.put("timestamp",StampUtils.timestamp());
            json.put("nonce",StampUtils.randstamp(UrlPath.getInstance().queryOrder()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached even if a put above threw, so a partial body is still signed and sent.
        SignUtils.encStr(json);

        HttpSender.sendSynPost(UrlPath.getInstance().queryOrder(), json, new HttpListener() {
            @Override
            public void onSuccess(int retCode, JSONObject retData, String retDesc) {
                // optInt gives 0 for a missing field, so a response without "state" falls into the
                // unknown branch; the ids handed back come from the response, not the arguments.
                int state = retData.optInt("state");
                int remoteChannelId = retData.optInt("channelId");
                String remoteOrderId = retData.optString("orderId");

                // Only state 3 counts as paid; for example state 1 reports 510056 and tracks 2
                // with the raw state 1.
                if (state == 3) {   
                    if (listener != null) {
                        listener.onQueryOrderFinished(remoteChannelId, 510054, remoteOrderId, "[success]");
                    }
                    Analytics.track(
                        BeanFactory.createOrder(
                            "165.64.3.1.2505",
                            0, 510054, 
                            orderId, channelId
                        )
                    );
                } else {
                    if (listener != null) {
                        listener.onQueryOrderFinished(remoteChannelId, 510056, remoteOrderId, "[unknown]");
                    }
                    Analytics.track(
                        BeanFactory.createOrder(
                            "165.64.3.1.2505",
                            2, state, 
                            orderId, channelId
                        )
                    );
                }
            }

            @Override
            public void onFailed(int retCode, String retDesc) {
                if (listener != null) {
                    // No response data exists on failure, so the caller's own channelId and
                    // orderId are returned.
                    listener.onQueryOrderFinished(channelId, 510055, orderId, "[failed]");
                }
                Analytics.track(
                    BeanFactory.createOrder(
                        "165.64.3.1.2505",
                        1, 510055, 
                        orderId, channelId
                    )
                );
            }
        });
    }

    /**
     * Receives the result of validateReceipt: 510057 when the server replied, 510058 when the
     * request failed.
     */
    public interface OnValidateReceiptListener {
        void onValidateReceiptFinished(int channelId, int result, String desc);
    }
         
    /**
     * Sends a purchase receipt to the server for verification and updates the local pay-success
     * record from the answer. If building the body throws JSONException, no request is sent and
     * the listener is never called.
     */
    public void validateReceipt(final int channelId,
                                JSONObject receipt,
                                final OnValidateReceiptListener listener) {
        
        long appId = BelvaNixSdk.getInstance().getSdkConfigurations().getLong("appid");

        try {
            // Copies the receipt through its string form so the fields added below do not change
            // the caller's object.
            JSONObject json = new JSONObject(receipt.toString());
            json.put("appid",appId);
            json.put("channelId",channelId);
            json.put("timestamp",StampUtils.timestamp());
            json.put("nonce",StampUtils.randstamp(UrlPath.getInstance().validateReceipt()));
            SignUtils.encStr(json);

            // orderId is read from the original receipt; when absent it stays null, the error is
            // only printed, and the request still goes out with the record updates below using
            // null.
            String orderId = null;
            try {
                orderId = receipt.getString("orderId");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Copied into a final local so the anonymous callback can capture it.
            final String orderid = orderId;
            HttpSender.sendSynPost(UrlPath.getInstance().validateReceipt(), json, new HttpListener() {
                @Override
                public void onSuccess(int retCode, JSONObject retData, String retDesc) {
                    Log.d("BelvaNixSDK","PayDataManager - validateReceipt -->" + retData);
                    try{
                        // Server code 1 removes the stored pay-success record; any other code
                        // keeps it and calls the try-count update for that order instead.
                        if(retCode == 1){
                            PayDataManager.getInstance().deletePaySuccessRecordByOrderid(orderid);
                        }else{
                            PayDataManager.getInstance().autoRemovePaySuccessRecord(orderid);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // Reports 510057 whatever retCode was, so the listener learns only that the
                    // server replied, not whether the receipt passed.
                    listener.onValidateReceiptFinished(channelId, 510057, "validate receipt success");
                }

                @Override
                public void onFailed(int retCode, String retDesc) {
                    try {
                        // A failed request also updates the record's try count, the same as a
                        // rejected receipt.
                        PayDataManager.getInstance().autoRemovePaySuccessRecord(orderid);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    listener.onValidateReceiptFinished(channelId, 510058, "validate receipt failed");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public interface OnCreateOrderListener {
        void onCreateOrderSuccess(int channelId, JSONObject retData, String retDesc);
        void onCreateOrderFailed(int channelId, String retDesc);
    }

    /**
     * Registers a new order on the server from the product, price and CP fields of belvanixOrder,
     * and passes the raw response to the listener with the channel id attached.
     */
    public void createOrder(final int channelId,
                            BelvaNixOrder belvanixOrder,
                            final OnCreateOrderListener listener) {
        long appId = BelvaNixSdk.getInstance().getSdkConfigurations().getLong("appid");
        long userId = SharedPreferencesUtil.getInstance().getLong("userId",0);
        JSONObject json = new JSONObject();
        // Sent as an empty object; nothing is added to it.
        JSONObject extension = new JSONObject();

        try {
            json.put("appid", appId);
            json.put("channelId", channelId);
            json.put("userId", userId);
            json.put("productId", belvanixOrder.getProductId());
            json.put("productName", belvanixOrder.getProductName());
            json.put("productDesc", belvanixOrder.getProductDesc());
            json.put("money", belvanixOrder.getMoney());
            json.put("currencyType", belvanixOrder.getCurrencyType());
            json.put("cpOrderId", belvanixOrder.getCpOrderId());
            json.put("cpTransparent", belvanixOrder.getCpTransparent());
            json.put("timestamp", StampUtils.timestamp());
            json.put("nonce", StampUtils.randstamp(UrlPath.getInstance().createOrder()));
            json.put("extension", extension);
            // Signing sits inside the try, so it is skipped when an earlier put throws, while the
            // request below is sent either way.
            SignUtils.encStr(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpSender.sendSynPost(UrlPath.getInstance().createOrder(), json, new HttpListener() {
            @Override
            public void onSuccess(int retCode, JSONObject retData, String retDesc) {
                listener.onCreateOrderSuccess(channelId, retData, retDesc);
            }

            @Override
            public void onFailed(int retCode, String retDesc) {
                listener.onCreateOrderFailed(channelId, retDesc);
            }
        });
    }

    /**
     * Hands the order, channel and payment JSON to DBManagerOperation; validateReceipt later
     * deletes or updates pay-success records by the same order id.
     */
    public void recordPaySuccess(String orderId,int channelId,JSONObject json){
        DBManagerOperation.recordPaySuccess(orderId, channelId, json);
    }

    public void saveOrderCreated(String orderId, int channelId){
        DBManagerOperation.saveOrderCreated(orderId, channelId);
    }

    public void updateOrderRecord(String orderId,int state){
        DBManagerOperation.updateOrderRecord(orderId,state);
    }

    public void deleteOrderRecord(String orderId){
        DBManagerOperation.deleteOrderRecord(orderId);
    }

    public void deletePaySuccessRecordByOrderid(String orderId){
        DBManagerOperation.deletePaySuccessRecordByOrderid(orderId);
    }

    /**
     * Does not delete anything; it calls the try-count update for the order. Only
     * validateReceipt's callbacks call it.
     */
    private void autoRemovePaySuccessRecord(String orderId) {
        DBManagerOperation.updatePaySuccessRecordTryCount(orderId);
    }

    /**
     * Replays each record from queryAllSendPaySuccessRecord through validateReceipt. The listener
     * passed per record is empty, so results take effect only through the deletion or try-count
     * update inside validateReceipt.
     */
    public void autoSendPaySuccessRecord() {
        List<Map<String,String>> list = DBManagerOperation.queryAllSendPaySuccessRecord();
        String postJson = null;
        String channelIdStr = null;
        String orderId = null;
        for(Map<String, String> map : list){
            channelIdStr = map.get("channel_id");
            postJson = map.get("post_json");
            orderId = map.get("order_id");

            // A malformed post_json or non-numeric channel_id throws here and is only printed, so
            // that record is skipped and the loop continues with the next.
            try {
                final JSONObject json = new JSONObject(postJson);
                final int channelId = Integer.parseInt(channelIdStr);
                validateReceipt(channelId, json, new OnValidateReceiptListener() {
                    @Override
                    public void onValidateReceiptFinished(int channelId, int errorCode, String msg) {
                        
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the caller's body unchanged, adding no appid, timestamp, nonce or signature, and
     * reports whether paying is allowed.
     */
    public void fetchPurchaseLimits(JSONObject json, final PurchaseLimitsListener limitsListener) {
        HttpSender.sendSynPost(UrlPath.getInstance().queryPurchaseLimits(), json, new HttpListener() {
            @Override
            public void onSuccess(int retCode, JSONObject retData, String retDesc) {
                Log.d("BelvaNixSDK", "支付限制数据请求成功 -->" + retData.toString());
                // optBoolean yields false when "allowPay" is missing, so an incomplete response
                // reports payment as not allowed.
                boolean allowPay = retData.optBoolean("allowPay");
                limitsListener.onFetchPurchaseLimitsSuccess(allowPay, retData, retDesc);
            }

            @Override
            public void onFailed(int retCode, String retDesc) {
                Log.d("BelvaNixSDK", "支付限制数据请求失败 -->" + retDesc);
                limitsListener.onFetchPurchaseLimitsFailed(retCode, retDesc);
            }
        });
    }
}
