/*
 * Forwards the SDK's reporting calls to the AppLog analytics library and its GameReportHelper. The
 * calls covered are init, login, register, purchase, custom events and quit, and most of them
 * first write their arguments to the Android debug log. One shared instance comes from
 * getInstance. init is the only place AppLog.init is called, so it is expected to run before the
 * report calls. The lifecycle hooks and activation only write to the log.
 */
package com.peldadex.sdk.impl;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.peldadex.sdk.IReporter;

import java.util.Map;

import org.json.JSONObject;

public class TTReporter extends BaseReporter implements IReporter {
    private static TTReporter mInstance;


    /**
     * Creates the instance lazily on the first call. The null check and the creation both run
     * under the class lock, so concurrent first calls still get one object.
     */
    public static TTReporter getInstance() {
        synchronized (TTReporter.class) {
            if (mInstance == null) {
                synchronized (TTReporter.class) {
                    mInstance = new TTReporter();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void init(Context context, String appId, String appKey, String channel) {
        Log.d("ReportSDK","TTReporter call init with params-->"+appId);
        Log.d("ReportSDK","TTReporter call init with params-->"+appKey);
        Log.d("ReportSDK","TTReporter call init with params-->"+channel);
        // Only appId and appKey go into the SDK config. channel is only logged.
        InitConfig initConfig = new InitConfig(appId, appKey);
        initConfig.setUriConfig(0);
        initConfig.setEnablePlay(true);
        // Enables the library's own logging, set before AppLog.init so it also covers
        // initialization.
        AppLog.setEnableLog(true);
        AppLog.init(context, initConfig);
    }

    @Override
    public void reportLogin(String userId, boolean isSuccess, Map<String, Object> map) {
        Log.d("ReportSDK","TTReporter reportLogin userId-->"+userId+"--->result--->"+ isSuccess);
        // Binds the user id in AppLog before the login event, so this event and later ones carry
        // it until reportQuit clears it.
        AppLog.setUserUniqueID(userId);
        GameReportHelper.onEventLogin(userId, isSuccess);

    }

    @Override
    public void reportRegister(String userId, boolean isSuccess, Map<String, Object> map) {
        Log.d("ReportSDK","TTReporter reportRegister method-->"+userId+"--->result--->"+ isSuccess);
        GameReportHelper.onEventRegister(userId, isSuccess);
    }

    @Override
    public void onPause() {
        // The lifecycle hooks only log, at error level and under a different tag than the report
        // calls; nothing is sent to AppLog.
        Log.e("PeldaDexSDK","TTReporter call report onPause");
    }

    @Override
    public void onResume() {
        Log.e("PeldaDexSDK","TTReporter call report onResume");
    }

    @Override
    public void onDestory() {
        Log.e("PeldaDexSDK","TTReporter call report onDestory");
    }

    @Override
    public void reportCustom(String name, JSONObject params) {
        // Sends the event unchanged under the given name, with no log line, unlike the other
        // report calls.
        AppLog.onEventV3(name, params);
    }

    @Override
    public void reportActivate(String params, Map<String, Object> map) {
        // Activation is only logged; params and map are not passed on.
        Log.d("ReportSDK","TTReporter reportActivate");
    }

    @Override
    public void reportPurchase(String productType, String productName, String productId, int productCount, String productChannel, String productCurrency, int price, String action, boolean isSuccess, Map<String, Object> map) {
        Log.d("ReportSDK","TTReporter reportPurchase");
        Log.d("ReportSDK","productType-->"+productType);
        Log.d("ReportSDK","productName-->"+productName);
        Log.d("ReportSDK","productId-->"+productId);
        Log.d("ReportSDK","amount-->"+productCount);
        Log.d("ReportSDK","channel-->"+productChannel);
        Log.d("ReportSDK","currency-->"+productCurrency);
        Log.d("ReportSDK","money-->"+price);
        Log.d("ReportSDK","result-->"+isSuccess);
        // price moves to the last position, after isSuccess, to follow the helper's parameter
        // order instead of this method's. productCount and price are ints.
        GameReportHelper.onEventPurchase(productType, productName, productId, productCount, productChannel, productCurrency, isSuccess, price);
    }

    @Override
    public void reportQuit() {
        Log.e("PeldaDexSDK","TTReporter call report quit");
        // Clears the user id set in reportLogin, so later events are not tied to the previous
        // user.
        AppLog.setUserUniqueID(null);

    }


}
