/*
 * Sends analytics for init, login, registration, logout, purchases and custom events to ReportSDK
 * and ReportUtils. onInit reads the app, channel, key and tracking settings from PeldaDexSDK,
 * builds ReportConfigs for advertising-event reporting and starts ReportSDK, whose callback saves
 * the returned session in shared preferences. Login and register events first pass ReportSDK an
 * extra-parameter map holding "u8userid" and then report the event. Pause, resume and destroy are
 * forwarded to ReportSDK, while the link and start events are only logged.
 */
package com.peldadex.sdk;

import android.app.Application;

import com.peldadex.sdk.log.Log;
import com.peldadex.sdk.utils.SharedPreferenceUtil;
import com.peldadex.sdk.verify.UToken;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OSDKPoint implements IPoint {


    @Override
    public boolean isSupportMethod(String methodName) {
        // Reports no method name as supported, whatever is asked.
        return false;
    }

    @Override
    public void onDestory() {
        Log.d("PeldaDexSDK", "OSDKPoint start call onDestory");
        ReportSDK.getInstance().onDestory();

    }

    @Override
    public void onInit() {
        Log.d("PeldaDexSDK", "start call onInit");
        Application application = PeldaDexSDK.getInstance().getApplication();
        String u8appId = String.valueOf(PeldaDexSDK.getInstance().getAppID());
        String u8appKey = PeldaDexSDK.getInstance().getAppKey();
        int u8channel = PeldaDexSDK.getInstance().getCurrChannel();
        int u8SUBchannel = PeldaDexSDK.getInstance().getSubChannel();
        String appRSAPrivateKey = PeldaDexSDK.getInstance().getAppPrikey();
        String appRSAPublicKey = PeldaDexSDK.getInstance().getAppPubkey();
        String version = String.valueOf(PeldaDexSDK.getInstance().getSDKVersionCode());
        String channelDescId = PeldaDexSDK.getInstance().getChannelConfigDescId();
        String oneTrackAppId = String.valueOf(PeldaDexSDK.getInstance().getOneTrackAppId());
        String oneTrackAppKey = PeldaDexSDK.getInstance().getOneTrackChannel();


        // The app id and key go into the builder constructor, and every other setting is applied
        // on the builder before create().
        ReportConfigs.Builder builder = new ReportConfigs.Builder(u8appId, u8appKey);
        ReportConfigs configs = builder.setAppPriKey(appRSAPrivateKey).setAppPubKey(appRSAPublicKey).setAppVersion(version)
                .setChannelId(u8channel).setSubChannelId(u8SUBchannel).setChannelDesc(channelDescId)
                .setReportAppId(oneTrackAppId)
                .setReportAppKey(oneTrackAppKey)
                .setType(ReportConfigs.ReportType.Report_advertise_event)
                .create();

        ReportSDK.getInstance().init(application, configs, new ReportSDK.OnReportInitCallback() {
            @Override
            public void onReportConfigsInited(int channelId, String initSession, String targetUrl) {
                Log.e("PeldaDexSDK", "ReportSDK callback asyn channelCode-->" + channelId);
                Log.e("PeldaDexSDK", "ReportSDK callback asyn session-->" + initSession);
                // This runs when ReportSDK calls back, which may be after onInit has returned. The
                // channel id and session are only logged.
                SharedPreferenceUtil sharedPreferenceUtil = SharedPreferenceUtil.getInstance(PeldaDexSDK.getInstance().getContext());
                // The init session, not the target URL, is what gets saved under "pointSession".
                sharedPreferenceUtil.putString("pointSession", initSession);

            }
        });
    }


    @Override
    public void onLinkUser(String userId) {
        Log.d("PeldaDexSDK", "OSDKPoint start call onLinkUser");

    }

    @Override
    public void onLinkUserFinished(UToken uToken, boolean success) {
        Log.d("PeldaDexSDK", "OSDKPoint start call onLinkUser");

    }

    @Override
    public void onLoginFinished(UToken uToken, boolean success) {
        Log.d("PeldaDexSDK", "OSDKPoint start call onLoginFinished");
        // userId stays null unless a token exists and isSuc is true. That null is still put into
        // the map and passed to reportLogin, and success is reported as given, whatever the token
        // holds.
        String userId = null;
        if (uToken != null) {
            if (uToken.isSuc()) {
                userId = uToken.getUserID();
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("u8userid", userId);
        ReportSDK.getInstance().setExtraParams(map);
        ReportUtils.reportLogin(userId, success, null);


    }

    @Override
    public void onLoginStart() {
        Log.d("PeldaDexSDK", "OSDKPoint start call onLoginStart");

    }

    @Override
    public void onLogout() {
        Log.d("PeldaDexSDK", "OSDKPoint start call onLogout");
        ReportUtils.reportQuit();

    }

    @Override
    public void onPause() {
        Log.d("PeldaDexSDK", "OSDKPoint start call onPause");
        ReportSDK.getInstance().onPause();

    }

    @Override
    public void onPurchaseFinished(PayParams payParams, boolean success) {
        Log.d("PeldaDexSDK", "OSDKPoint start call onPurchaseFinished");

        //price转化成分
        BigDecimal p1 = new BigDecimal(Double.toString(payParams.getPrice()));
        BigDecimal p2 = new BigDecimal(Integer.toString(100));
        // Uses the same conversion as OSDK.pay, so the analytics amount matches the order amount;
        // for example, 6.99 becomes 699.
        int price = p1.multiply(p2).intValue();


        // The payment type is the fixed text "sdk", and the final argument is null.
        ReportUtils.reportPurchase(payParams.getProductDesc(), payParams.getProductName(), payParams.getProductId(),
                payParams.getBuyNum(), "sdk", payParams.getCurrencyType(), price, payParams.getOrderID(), success, null);

    }

    @Override
    public void onPurchaseStart() {
        Log.d("PeldaDexSDK", "OSDKPoint start call onPurchaseStart");
    }

    @Override
    public void onRegister(UToken uToken, boolean success) {
        Log.d("PeldaDexSDK", "OSDKPoint start call onRegister");
        // Unlike onLoginFinished, a null token reports nothing at all, not even a failed
        // registration.
        if (uToken == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("u8userid", uToken.getUserID());
        ReportSDK.getInstance().setExtraParams(map);
        ReportUtils.reportRegister(uToken.getUserID(), success, null);

    }

    @Override
    public void onResume() {
        Log.d("PeldaDexSDK", "OSDKPoint start call onResume");
        ReportSDK.getInstance().onResume();
    }

    @Override
    public void reportCustom(String event, JSONObject params) {
        Log.d("PeldaDexSDK", "OSDKPoint start call reportCustom");
        // The event name and params are passed through unchanged.
        ReportUtils.reportCustom(event, params);
    }
}
