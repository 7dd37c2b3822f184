/*
 * Reporting contract: init receives the app id, key and channel, and then activation,
 * registration, login, purchase, quit and custom events are sent with extra data as a map. Custom
 * events come in two overloads, one taking a Map and one a JSONObject.
 */
package com.peldadex.sdk;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * 上报插件接口，由ReportSDK按渠道注册
 */
public interface IReporter {
    void init(Context context, String appId, String appKey, String channel);

    void reportActivate(String key, Map<String, Object> params);

    void reportQuit();

    void reportRegister(String openId, boolean success, Map<String, Object> extData);

    void reportLogin(String userId, boolean success, Map<String, Object> extData);

    void reportPurchase(String orderId, String productId, String productName, int price, String currencyType,
                        String paymentType, int num, String server, boolean success, Map<String, Object> extData);

    void reportCustom(String event, Map<String, Object> params);

    void reportCustom(String event, JSONObject params);
}
