/*
 * Supplies no-op bodies for the IReporter event methods, so a reporter overrides only the events
 * it forwards and inherits empty handling for the rest. The Activity lifecycle hooks stay
 * abstract, so each concrete reporter must define them, even if only as empty bodies.
 */
package com.peldadex.sdk.impl;

import com.peldadex.sdk.IReporter;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseReporter implements IReporter {

    // 激活事件
    @Override
    public void reportActivate(String key, Map<String, Object> params) {
    }

    // 退出事件
    @Override
    public void reportQuit() {
    }

    // 注册事件
    @Override
    public void reportRegister(
            String method, boolean success, Map<String, Object> params) {
    }

    // 登录事件
    @Override
    public void reportLogin(
            String method, boolean success, Map<String, Object> params) {
    }

    // 支付事件
    @Override
    public void reportPurchase(String orderId, String productId, String productName, int price,
                               String currencyType, String paymentType, int num, String server, boolean success,
                               Map<String, Object> params) {
    }

    // 自定义事件
    @Override
    public void reportCustom(String event, Map<String, Object> params) {
    }

    /**
     * The JSONObject overload is also empty and separate from the Map overload, so a subclass can
     * forward one form while the other is silently ignored.
     */
    @Override
    public void reportCustom(String event, JSONObject params) {
    }

    //Activity生命周期
    abstract public void onResume();
    abstract public void onPause();
    abstract public void onDestory();

}
