package com.peldadex.sdk.impl;

import android.content.Context;
import android.util.Log;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.peldadex.sdk.IReporter;

import java.util.Map;

import org.json.JSONObject;

/**
 * @说明：广点通渠道报告实现
 */
public class GDTReporter extends BaseReporter implements IReporter {

    /**
     * A single shared instance is created lazily by getInstance.
     */
    private static GDTReporter mInstance;

    public static GDTReporter getInstance() {
        // The lock object is TTReporter.class, not this class, so this getter is serialized with
        // any code that locks on TTReporter.class. The null check runs inside the lock, so only
        // one instance is ever created.
        synchronized (TTReporter.class) {
            if (mInstance == null) {
                synchronized (TTReporter.class) {
                    mInstance = new GDTReporter();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化方法
     *
     * @param context
     */
    @Override
    public void init(Context context, String appId, String appKey, String channel) {
        Log.d("ReportSDK", "GDTReporter call init with params-->" + appId);
        Log.d("ReportSDK", "GDTReporter call init with params-->" + appKey);
        Log.d("ReportSDK", "GDTReporter call init with params-->" + channel);

        // Only the first two init parameters are passed on; channel is only logged. "START_APP" is
        // logged immediately after initialization.
        GDTAction.init(context, appId, appKey);
        GDTAction.logAction("START_APP");
    }

    /**
     * 激活接口
     *
     * @param key
     * @param params
     */
    @Override
    public void reportActivate(String key, Map<String, Object> params) {
        Log.d("ReportSDK", "GDTReporter reportActivate");
    }


    /**
     * 统计游戏-注册事件
     *
     * @param method  注册方式（游戏自定义）
     * @param success 是否注册成功
     * @param params  额外参数（游戏自定义）
     */
    @Override
    public void reportRegister(String method, boolean success, Map<String, Object> params) {
        ActionUtils.onRegister(method, success);
    }


    /**
     * 统计游戏-登陆事件
     *
     * @param method  登陆方式（游戏自定义）
     * @param success 是否登陆成功
     * @param params  额外参数（游戏自定义）
     */
    @Override
    public void reportLogin(String method, boolean success, Map<String, Object> params) {
        ActionUtils.onLogin(method, success);
    }

    /**
     * 统计游戏-支付事件
     *
     * @param orderId      订单号
     * @param productId    商品id
     * @param productName  商品名
     * @param price        订单金额
     * @param currencyType 货币类型
     * @param channelType  支付渠道
     * @param quantity     商品数量
     * @param level        用户等级
     * @param success      订单状态
     * @param params       额外参数（游戏自定义）
     */
    @Override
    public void reportPurchase(String orderId, String productId, String productName, int price,
                               String currencyType, String channelType, int quantity, String level,
                               boolean success, Map<String, Object> params) {
        // As OSDKPoint passes them, channelType holds the currency; the channel is always sent as
        // "sdk". currencyType, level and params are not forwarded.
        ActionUtils.onPurchase(orderId, productId, productName, price, "sdk", channelType, quantity, success);
    }


    /**
     * 自定义事件（游戏自定义）
     *
     * @param eventType
     * @param extra
     */
    @Override
    public void reportCustom(String eventType, JSONObject extra) {
        // Only the JSONObject overload forwards to GDTAction. The Map overload inherits the no-op.
        GDTAction.logAction(eventType, extra);
    }


    /**
     * 退出事件
     */
    @Override
    public void reportQuit() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestory() {
    }
}
