/*
 * Routes a game order through a pay plugin keyed by channel id, then reports the outcome to
 * BelvaNixSdk. init must run first, since it fills the plugin map that every pay path checks. pay
 * either pays directly when one plugin exists or opens PurchaseActivity. payChannel shows a
 * loading dialog, asks PayDataManager to create a server order and fills the order with its id,
 * then startPayment hands it to the plugin. A plugin success is checked on the server by receipt
 * validation for channel 1 and by an order query for other channels. Each outcome reaches
 * deliverPurchaseResult through an OnPurchaseListener, which also shows a toast and records
 * analytics.
 */
package com.xiaomi.mgp.sdk.presenter;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.SDKConfigurations;
import com.xiaomi.mgp.sdk.activity.PurchaseActivity;
import com.xiaomi.mgp.sdk.fragment.WaitingFragment;
import com.xiaomi.mgp.sdk.manager.PayDataManager;
import com.xiaomi.mgp.sdk.plugins.pay.IPay;
import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixOrder;
import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixProduct;
import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixPurchase;
import com.xiaomi.mgp.sdk.plugins.pay.OnPurchasePayCallback;
import com.xiaomi.mgp.sdk.utils.ResourceHelper;
import com.xiaomi.mgp.sdk.utils.ViewsClassKey;
import com.peldadex.sdk.analytics.Analytics;
import com.peldadex.sdk.bean.BeanFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes payments to the pay plugin registered for a channelId and reports results back through
 * BelvaNixSdk.
 */
public class PayProxy {

    private static PayProxy mInstance;
    /**
     * Starts empty and is replaced by init; until then pay, payChannel and startPayment return
     * early because the map is empty.
     */
    private Map<Integer, IPay> payMap = new HashMap<>();
    /**
     * Pending order per channel id, stored when a plugin payment starts and cleared entirely on
     * cancel, failure or a finished server check; queryOrder reads it to re-check a payment.
     */
    private HashMap<Integer, BelvaNixOrder> orderQueue = new HashMap<>();
    /**
     * One loading dialog reused across payments, created on the first showLoading and closed by
     * dismissLoading.
     */
    private WaitingFragment waitingFragment;

    /**
     * Lazy creation with a double check under the class lock; the constructor does no setup, so
     * init still has to be called.
     */
    public static PayProxy getInstance() {
        if (mInstance == null) {
            synchronized (PayProxy.class) {
                if (mInstance == null) {
                    mInstance = new PayProxy();
                }
            }
        }
        return mInstance;
    }

    /**
     * Single exit for purchase outcomes to the SDK; action and code pass through unchanged, and
     * orderId is null when order creation failed.
     */
    public void deliverPurchaseResult(int channelId, int action, int code, String orderId) {
        BelvaNixSdk.getInstance().onEnterPurchaseCompleted(channelId, action, code, orderId);
    }

    //1.支付管理器初始化
    public void init() {
        // Replaces the empty default map with the SDK's pay plugins, and each plugin is
        // initialised with the app context and the SDK configurations.
        payMap = BelvaNixSdk.getInstance().getPluginParams().getPayPlugins();
        SDKConfigurations configurations = BelvaNixSdk.getInstance().getSdkConfigurations();

        for (HashMap.Entry<Integer, IPay> entry : payMap.entrySet()) {
            entry.getValue().init(BelvaNixSdk.getInstance().getContext(), configurations);
            Log.d("BelvaNixSDK", "PayProxy call init --->" + entry.getValue());

        }
    }

    /**
     * Every activity result goes to all pay plugins; no filtering by requestCode happens here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Iterator<Map.Entry<Integer, IPay>> it = payMap.entrySet().iterator();
        Log.d("BelvaNixSDK", "PayProxy onActivityResult -->" + requestCode);
        while (it.hasNext()) {
            Map.Entry<Integer, IPay> entry = it.next();
            IPay value = entry.getValue();
            value.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void pay(Activity activity, BelvaNixOrder order) {
        //数据校验
        if (payMap.isEmpty()) {
            Log.e("BelvaNixSDK", "there is no payment,please check your properties");
            return;
        }
        if (order == null) {
            Log.e("BelvaNixSDK", "order can not be null,please check");
            return;
        }
        // With exactly one plugin the loop runs once and pays through it directly; with several,
        // PurchaseActivity is opened with the order so a channel can be chosen there.
        if (payMap.size() == 1) {
            Set<Integer> keySet = payMap.keySet();
            for (int key : keySet) {
                payChannel(activity, key, order);
            }
        } else {
            Intent intent = new Intent(activity, PurchaseActivity.class);
            intent.putExtra(ViewsClassKey.CLASS_KEY, ViewsClassKey.KEY_PURCHASE_PAY_VIEW);
            // putExtra accepts the order only because BelvaNixOrder is Parcelable or Serializable,
            // and the activity reads it back under this key.
            intent.putExtra("EXTRA_ORDER_DATA", order);
            activity.startActivity(intent);
        }
    }

    /**
     * Shows the non-cancelable waiting dialog with the channel id and the paying text;
     * commitAllowingStateLoss lets it be added even after the activity has saved its state.
     */
    private void showLoading(Activity activity, int channelId) {
        //Loading框
        Bundle bundle = new Bundle();
        bundle.putInt("channelId", channelId);
        bundle.putString("desc", ResourceHelper.getString(activity, "belvanix_pay_paying"));
        if (waitingFragment == null) {
            waitingFragment = new WaitingFragment();
            waitingFragment.setCancelable(false);
        }
        waitingFragment.setArguments(bundle);
        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(waitingFragment, "waiting");
        transaction.commitAllowingStateLoss();
    }

    /**
     * dismissAllowingStateLoss closes the dialog without throwing if the activity state is already
     * saved.
     */
    private void dismissLoading() {
        if (waitingFragment != null) {
            waitingFragment.dismissAllowingStateLoss();
        }
    }

    //单channel
    public void payChannel(final Activity activity, final int channelId, final BelvaNixOrder order) {

        // Same guards as pay, but here an unknown channelId or a null order also stops the payment
        // before any loading dialog appears.
        if (payMap.isEmpty()) {
            Log.d("BelvaNixSDK", "there is no payment,please check your properties");
            return;
        }
        //判断是否有对应的渠道，order可能为null
        if (!payMap.containsKey(channelId) || order == null) {
            Log.d("BelvaNixSDK", "params error,please check your channelId or order");
            return;
        }
        // The dialog is dismissed by startPayment's cancel and failure callbacks and by the server
        // checks that follow a successful plugin payment.
        showLoading(activity, channelId);


        /**
         * 2.选择对应的渠道 pay(order)
         * 3.获取orderId
         */
        PayDataManager.getInstance().createOrder(channelId, order, new PayDataManager.OnCreateOrderListener() {
            // Order creation failure is reported with action 52002, code 510048 and a null order
            // id, because no server order exists yet.
            @Override
            public void onCreateOrderFailed(int channelId, String errorMessage) {
                //下单失败时，也会去调用SDK的接口
                deliverPurchaseResult(channelId, 52002, 510048, null);
                //提示支付失败
                Toast.makeText(
                        BelvaNixSdk.getInstance().getContext(),
                        ResourceHelper.getString(BelvaNixSdk.getInstance().getContext(), "belvanix_pay_failed"),
                        Toast.LENGTH_SHORT).show();
                //统计
                Analytics.track(
                        BeanFactory.createOrder("165.64.3.1.2501", 1, 510048, "", channelId)
                );
            }

            // The optString and optLong reads fall back to defaults instead of throwing when the
            // server omits a field.
            @Override
            public void onCreateOrderSuccess(final int channelId, JSONObject orderData, String message) {
                //4.通过orderId去调用各个渠道具体的订单数据
                String orderId = orderData.optString("orderId");
                //统计
                Analytics.track(
                        BeanFactory.createOrder("165.64.3.1.2501", 0, 510049, orderId, channelId)
                );
                // The caller's order object is changed in place, and the listener below reads the
                // same object through getOrderId.
                order.setOrderId(orderId);
                order.setCreatetime(orderData.optLong("createtime"));
                order.setExtension(orderData.optString("extension"));

                // Records the channel actually used, which may differ from any channel the game
                // set before.
                order.setChannelId(channelId);
                // Each outcome becomes a deliverPurchaseResult call carrying the order id set
                // above, a toast, and an analytics event whose second argument is 2 for cancel, 1
                // for failure and 0 for success.
                startPayment(channelId, order, new OnPurchaseListener() {
                    @Override
                    public void onPurchaseCancel(int channelId, int errorCode, int resultCode) {
                        deliverPurchaseResult(channelId, errorCode, resultCode, order.getOrderId());
                        Toast.makeText(
                                BelvaNixSdk.getInstance().getContext(),
                                ResourceHelper.getString(BelvaNixSdk.getInstance().getContext(), "belvanix_pay_cancel"),
                                Toast.LENGTH_SHORT).show();
                        Analytics.track(
                                BeanFactory.createOrder("165.64.3.1.2506", 2, resultCode, order.getOrderId(), channelId)
                        );
                    }

                    @Override
                    public void onPurchaseFailed(int channelId, int errorCode, int resultCode) {
                        deliverPurchaseResult(channelId, errorCode, resultCode, order.getOrderId());
                        // Result code 510050 shows the belvanix_login_unsupport_channel string
                        // instead of the generic failure toast.
                        if (resultCode == 510050) {
                            Toast.makeText(
                                    BelvaNixSdk.getInstance().getContext(),
                                    ResourceHelper.getString(BelvaNixSdk.getInstance().getContext(), "belvanix_login_unsupport_channel"),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(
                                    BelvaNixSdk.getInstance().getContext(),
                                    ResourceHelper.getString(BelvaNixSdk.getInstance().getContext(), "belvanix_pay_failed"),
                                    Toast.LENGTH_SHORT).show();
                        }
                        Analytics.track(
                                BeanFactory.createOrder("165.64.3.1.2506", 1, resultCode, order.getOrderId(), channelId)
                        );
                    }

                    @Override
                    public void onPurchaseSuccess(int channelId, int errorCode, int resultCode, BelvaNixPurchase purchase) {
                        deliverPurchaseResult(channelId, errorCode, resultCode, order.getOrderId());
                        Toast.makeText(
                                BelvaNixSdk.getInstance().getContext(),
                                ResourceHelper.getString(BelvaNixSdk.getInstance().getContext(), "belvanix_pay_success"),
                                Toast.LENGTH_SHORT).show();
                        Analytics.track(
                                BeanFactory.createOrder("165.64.3.1.2506", 0, resultCode, order.getOrderId(), channelId)
                        );
                    }
                });
                //统计
                Analytics.track(
                        BeanFactory.createOrder("165.64.3.1.2502", channelId)
                );
            }
        });
        //统计
        Analytics.track(
                BeanFactory.createOrder("165.64.3.1.2500", channelId)
        );
    }

    /**
     * Returns silently only when no plugins exist, so channelId must be a registered key; the
     * order must already carry its server order id.
     */
    public void startPayment(final int channelId, final BelvaNixOrder order, final OnPurchaseListener listener) {
        if (payMap.isEmpty()) {
            return;
        }
        // 5.调用第三方渠道支付
        orderQueue.put(channelId, order);

        // Each callback receives its own channelId from the plugin, which shadows the parameter
        // and is the value passed on.
        payMap.get(channelId).pay(BelvaNixSdk.getInstance().getContext(), order, new OnPurchasePayCallback() {
            @Override
            public void onPaymentSuccess(int channelId, JSONObject orderInfo, String errorMessage) {
                //统计
                Analytics.track(
                        BeanFactory.createOrder("165.64.4.1.2503", 0, 510051, order.getOrderId(), channelId)
                );
                // Only channel 1 goes through receipt validation with the plugin's orderInfo; any
                // other channel asks the server for the order state by the id from createOrder.
                if (channelId == 1) {
                    //支付成功验证sign
                    String orderId = null;
                    // For channel 1 the plugin's orderId is recorded first; a JSONException skips
                    // the recording, but validation below still runs.
                    try {
                        orderId = orderInfo.getString("orderId");
                        //上传谷歌订单
                        PayDataManager.getInstance().recordPaySuccess(orderId, channelId, orderInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    validatePaymentReceipt(channelId, order, orderInfo, listener);
                } else {
                    queryOrderState(channelId, order, listener);
                }
            }

            @Override
            public void onPaymentCancel(int channelId, int errorCode, String errorMessage) {
                // Loading is dismissed and all pending orders cleared before the listener reports,
                // so a later queryOrder finds nothing to check; cancel reports action 52003 with
                // the plugin's code.
                dismissLoading();
                orderQueue.clear();
                //支付取消时回调
                listener.onPurchaseCancel(channelId, 52003, errorCode);
                //统计
                Analytics.track(
                        BeanFactory.createOrder("165.64.4.1.2503", 2, errorCode, order.getOrderId(), channelId)
                );
            }

            @Override
            public void onPaymentFailed(int channelId, int errorCode, String errorMessage) {
                // Failure follows the same cleanup order as cancel, but reports action 52002 with
                // the plugin's error code.
                dismissLoading();
                orderQueue.clear();
                //支付过程中失败时回调
                listener.onPurchaseFailed(channelId, 52002, errorCode);
                //统计
                Analytics.track(
                        BeanFactory.createOrder("165.64.4.1.2503", 1, errorCode, order.getOrderId(), channelId)

                );
            }
        });
    }

    /**
     * 支付成功后验证sign
     *
     * @param channelId 渠道ID
     * @param order     订单信息
     * @param orderData 第三方支付返回的数据
     * @param listener  监听
     */
    private void validatePaymentReceipt(final int channelId, final BelvaNixOrder order, final JSONObject orderData, final OnPurchaseListener listener) {
        //支付成功，服务器进行sign校验
        PayDataManager.getInstance().validateReceipt(channelId, orderData, new PayDataManager.OnValidateReceiptListener() {

            @Override
            public void onValidateReceiptFinished(int channelId, int errorCode, String errorMessage) {
                dismissLoading();
                orderQueue.clear();
                // 510057 is the only code taken as a valid receipt; any other code, for example
                // 510048, is reported as failure with action 52002, otherwise success with 52001
                // and a null purchase.
                if (errorCode != 510057) {
                    listener.onPurchaseFailed(channelId, 52002, errorCode);
                    return;
                }
                listener.onPurchaseSuccess(channelId, 52001, errorCode, null);
            }
        });
    }

    //查询订单状态
    public void queryOrderState(final int channelId, final BelvaNixOrder order, final OnPurchaseListener listener) {
        PayDataManager.getInstance().queryOrder(channelId, order.getOrderId(), new PayDataManager.OnQueryOrderListener() {
            @Override
            public void onQueryOrderFinished(int channelId, int errorCode, String sign, String errorMessage) {
                dismissLoading();
                orderQueue.clear();
                //订单查询失败时回调
                if (errorCode != 510054) {
                    // Here 510054 is the only success code; any other query result is reported as
                    // failure with action 52002.
                    listener.onPurchaseFailed(channelId, 52002, errorCode);
                    return;
                }
                listener.onPurchaseSuccess(channelId, 52001, errorCode, null);
            }
        });
    }

    /**
     * Queries the pending order, if any, and reports 52001 when it is paid, else 52002, with the
     * order id the server returned.
     */
    public void queryOrder() {
        int channelId = 0;
        BelvaNixOrder order = null;
        if (orderQueue.isEmpty()) {
            Log.e("BelvaNixSDK", "the current orderQueue is empty");
            return;
        }
        // Takes the first key the HashMap iterator yields; entries for any other channel are not
        // queried and are cleared along with the rest.
        Set<Integer> keySet = orderQueue.keySet();
        Iterator<Integer> it = keySet.iterator();
        if (it.hasNext()) {
            channelId = it.next();
            order = orderQueue.get(channelId);
        }

        // No loading dialog is touched here, and the result goes straight to deliverPurchaseResult
        // with the query's sign string as its last argument.
        PayDataManager.getInstance().queryOrder(channelId, order.getOrderId(), new PayDataManager.OnQueryOrderListener() {
            @Override
            public void onQueryOrderFinished(int channelId, int errorCode, String sign, String errorMessage) {
                orderQueue.clear();
                //订单查询失败时回调
                if (errorCode != 510054) {
                    //处理进入充值时 响应异常
                    deliverPurchaseResult(channelId, 52002, errorCode, sign);
                    return;
                }
                deliverPurchaseResult(channelId, 52001, errorCode, sign);
            }
        });
    }

    //查询商品信息
    public void queryProducts(List<String> itemIds) {
        // Product lookup always uses the plugin registered under channel 1; success reports 52011
        // with the product map, and failure reports 520012 with null.
        int channelId = 1;
        payMap.get(channelId).queryProducts(BelvaNixSdk.getInstance().getContext(), itemIds, new OnQueryProductsListener() {
            @Override
            public void onQueryProductsSuccess(int channelId, Map<String, BelvaNixProduct> products) {
                BelvaNixSdk.getInstance().onQueryProductsCompleted(52011, products);
            }

            @Override
            public void onQueryProductsFailed(int errorCode, String errorMessage) {
                BelvaNixSdk.getInstance().onQueryProductsCompleted(520012, null);
            }
        });
    }

    /**
     * Listener a pay plugin calls after a product query; only the success callback carries a
     * channel id.
     */
    public interface OnQueryProductsListener {
        void onQueryProductsSuccess(int channelId, Map<String, BelvaNixProduct> products);

        void onQueryProductsFailed(int errorCode, String errorMessage);
    }

    /**
     * 充值回调
     */
    public interface OnPurchaseListener {
        /**
         * errorCode holds the action value PayProxy chose (52001, 52002 or 52003), and resultCode
         * holds the plugin or server code.
         */
        void onPurchaseCancel(int channelId, int errorCode, int resultCode);

        void onPurchaseFailed(int channelId, int errorCode, int resultCode);

        void onPurchaseSuccess(int channelId, int errorCode, int resultCode, BelvaNixPurchase purchase);
    }
}
