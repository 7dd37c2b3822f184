/*
 * Gates purchases before they reach PayProxy and forwards their results to the SDK. The single
 * instance adds itself to the SDK's purchase listener list when first created, so getInstance must
 * run before purchases are routed through it. onPurchasePreparing needs a stored login, then a
 * passing real-name check, then a signed purchase-limits request. Adults then pay through the
 * default flow or the given channel, while minors get an age, monthly or single-order alarm.
 * Rejections at the login, real-name and fetch stages report code 52002 with channel -1, and
 * onPurchaseCompleted passes results straight on.
 */
package com.xiaomi.mgp.sdk.plugins.helper;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.mgp.sdk.BelvaNixSdk;
import com.xiaomi.mgp.sdk.listener.PurchaseLimitsListener;
import com.xiaomi.mgp.sdk.manager.PayDataManager;
import com.xiaomi.mgp.sdk.plugins.login.BelvaNixUser;
import com.xiaomi.mgp.sdk.plugins.pay.IPurchaseListener;
import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixOrder;
import com.xiaomi.mgp.sdk.plugins.protection.OnRealnameCallback;
import com.xiaomi.mgp.sdk.plugins.protection.ProtectionManager;
import com.xiaomi.mgp.sdk.plugins.protection.RealnameProxy;
import com.xiaomi.mgp.sdk.plugins.protection.model.PurchaseLimitsModel;
import com.xiaomi.mgp.sdk.presenter.PayProxy;
import com.xiaomi.mgp.sdk.utils.SharedPreferencesUtil;
import com.xiaomi.mgp.sdk.utils.SignUtils;
import com.peldadex.sdk.analytics.Analytics;
import com.peldadex.sdk.bean.BeanFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CnPurchaseRouter implements IPurchaseListener {

    /**
     * Distinct pay SDK type values added by setupRouter; a copy-on-write list lets adds run while
     * other threads read it.
     */
    private List<Integer> supportChannels;

    private static CnPurchaseRouter mInstance;

    /**
     * Lazily creates the one instance; the second null check inside the lock keeps two threads
     * that both saw null from building two routers.
     */
    public static CnPurchaseRouter getInstance() {
        if (mInstance == null) {
            synchronized (CnPurchaseRouter.class) {
                if (mInstance == null) {
                    mInstance = new CnPurchaseRouter();
                }
            }
        }
        return mInstance;
    }

    private CnPurchaseRouter() {
        supportChannels = new CopyOnWriteArrayList<>();
        // Because the constructor runs only once, the router is added to the SDK's listener list a
        // single time.
        BelvaNixSdk.getInstance().getPurchaseListeners().add(this);
    }

    public void setupRouter(int paySDKType) {
        // Skips values already present, so calling setupRouter(3) twice leaves one entry.
        if (!this.supportChannels.contains(paySDKType)) {
            this.supportChannels.add(paySDKType);
        }
    }

    @Override
    public void onPurchasePreparing(final Activity activity, final int channelId, final BelvaNixOrder belvaNixOrder) {
        final boolean bool = SharedPreferencesUtil.getInstance().getBoolean("isLogin", false);
        int platId = SharedPreferencesUtil.getInstance().getInt("channelId", -1);
        // A false isLogin flag or a stored channel id of 100 ends the purchase with code 52002
        // before any real-name or network work.
        if (!bool || platId == 100) {
            // customer 未登录
            BelvaNixSdk.getInstance().onPayCompleted(52002, -1, null);
            return;
        }

        final int appid = BelvaNixSdk.getInstance().getSdkConfigurations().getInt("appid");
        long userId =  SharedPreferencesUtil.getInstance().getLong("userId", 0L);
        String token = SharedPreferencesUtil.getInstance().getString("token");
        // userId defaults to 0 when not stored, and the name fields are left empty.
        final BelvaNixUser customerUser = new BelvaNixUser(appid, platId, userId, "", token, "");
        // The real-name check decides whether the purchase goes on: failure reports 52002, and
        // success moves to the limits fetch.
        RealnameProxy.getInstance().checkRealname(activity,2,customerUser, new OnRealnameCallback() {
            @Override
            public void onRealnameFailed() {
                BelvaNixSdk.getInstance().onPayCompleted(52002, -1, null);
            }

            @Override
            public void onRealnameSuccess() {
                // 进行充值
                checkPurchaseLimits(activity, channelId, belvaNixOrder);
            }
        });
    }

    @Override
    public void onPurchaseCompleted(int channelId, int code, int detailCode, String msg) {
        // Passes code and channel on unchanged; detailCode is not forwarded.
        BelvaNixSdk.getInstance().onPayCompleted(code, channelId, msg);
    }

    private void checkPurchaseLimits(Activity activity, int channelId, BelvaNixOrder order) {
        int appid = BelvaNixSdk.getInstance().getSdkConfigurations().getInt("appid");
        long userId = SharedPreferencesUtil.getInstance().getLong("userId", 0L);
        String token = SharedPreferencesUtil.getInstance().getString("token");
        // money must be an integer string: "600" becomes 600, while "6.00" throws
        // NumberFormatException before any request is sent.
        int money = Integer.parseInt(order.getMoney());
        String productId = order.getProductId();
        String productName = order.getProductName();
        String productDesc = order.getProductDesc();
        String currencyType = order.getCurrencyType();

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appid", appid);
            jsonObject.put("userId", userId);
            jsonObject.put("token", token);
            jsonObject.put("productId", productId);
            jsonObject.put("productName", productName);
            jsonObject.put("productDesc", productDesc);
            jsonObject.put("money", money);
            jsonObject.put("currencyType", currencyType);
            jsonObject.put("platform", "android");
            jsonObject.put("ywExtension", "json");
        } catch (JSONException e) {
            // A JSONException is only printed, so the request still goes out with whatever fields
            // were put before it.
            e.printStackTrace();
        }

        SignUtils.encStr(jsonObject);

        PayDataManager.getInstance().fetchPurchaseLimits(jsonObject, new PurchaseLimitsListener() {
            @Override
            public void onFetchPurchaseLimitsSuccess(boolean isAdult, JSONObject data, String msg) {
                if (isAdult) { // 成年用户
                    // A channel id of -1 (pay) means the default pay flow; any other value
                    // (payChannel) pays through that channel.
                    if (channelId == -1) {
                        PayProxy.getInstance().pay(activity, order);
                    } else {
                        // The channel path is given the SDK context rather than the calling
                        // activity.
                        PayProxy.getInstance().payChannel(BelvaNixSdk.getInstance().getContext(), channelId, order);
                    }
                } else { // 未成年用户
                    PurchaseLimitsModel model = new PurchaseLimitsModel(data);
                    // Checks run in a fixed order: an age under 8 (for example 7) blocks outright,
                    // then the monthly total is checked, then the single order. An order over both
                    // limits therefore shows only the monthly alarm.
                    if (model.getAge() < 8) { // 小于8岁不允许充值
                        ProtectionManager.getInstance().startMinorPayAlarm(activity);
                        Analytics.track(BeanFactory.createExpose("165.52.0.1.2457",model.getAge()));
                    } else {
                        // 检查月累计充值是否超限
                        if (model.isMonthRechargeOverstop()) { // 超限
                            ProtectionManager.getInstance().startMinorPayLimitAlarm(activity,
                                    model.getMonthRechargeAccumulative(),
                                    model.getMonthRechargeLimit(), model.getAge());
                            Analytics.track(BeanFactory.createExpose("165.52.0.1.2457",model.getAge()));
                        } else { // 没超限
                            // 检查单笔充值是否超限
                            if (model.isSingleRechargeOverstop()) { // 超限
                                ProtectionManager.getInstance().startMinorOrderAmountAlarm(activity,
                                        model.getSingleRechargeLimit(), model.getAge());
                                Analytics.track(BeanFactory.createExpose("165.52.0.1.2457",model.getAge()));
                            } else {
                                Log.e("BelvaNixSDK", "支付限制数据未能匹配");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFetchPurchaseLimitsFailed(int code, String msg) {
                // Without limit data the purchase is refused and reported as 52002 with channel
                // -1.
                Log.e("BelvaNixSDK", "支付限制数据获取失败,默认无法支付");
                BelvaNixSdk.getInstance().onPayCompleted(52002, -1, null);
            }
        });
    }
}
