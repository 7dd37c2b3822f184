/*
 * Sends game analytics to OneTrack. init builds a Configuration, creates the OneTrack instance
 * from ReportSDK's application and stores it in mTrack. Only reportCustom with a Map and
 * trackServiceQualityEvent send data to OneTrack; the other events call the empty BaseReporter
 * methods and log. init must run before reportCustom(Map), which uses mTrack without a null check;
 * trackServiceQualityEvent drops its event while mTrack is null.
 */
package com.peldadex.sdk.impl;

import android.content.Context;
import android.util.Log;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OTUtil;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.ServiceQualityEvent;
import com.peldadex.sdk.IReporter;
import com.peldadex.sdk.ReportSDK;
import com.peldadex.sdk.bean.MonitorBean;

import java.util.Map;

import org.json.JSONObject;

/**
 * @说明：小米上报渠道
 */
public class OneReporter extends BaseReporter implements IReporter {

    /**
     * The single shared reporter, created lazily by getInstance.
     */
    private static OneReporter mInstance;

    /**
     * Null until init runs; reportCustom(Map) and trackServiceQualityEvent both depend on it.
     */
    private OneTrack mTrack;

    /**
     * The check and the creation both run while holding the TTReporter class lock, so concurrent
     * first calls still create only one instance; the inner OneReporter lock adds no further
     * exclusion.
     */
    public static OneReporter getInstance() {
        synchronized (TTReporter.class) {
            if (mInstance == null) {
                synchronized (OneReporter.class) {
                    mInstance = new OneReporter();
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
        // Only appId and appKey reach OneTrack, with appKey set as the channel; the channel
        // argument is only logged. The instance is built from ReportSDK's application, not from
        // the context passed in.
        Log.d("ReportSDK", "OneReporter call init with params-->" + appId);
        Log.d("ReportSDK", "OneReporter call init with params-->" + appKey);
        Log.d("ReportSDK", "OneReporter call init with params-->" + channel);
        //创建配置类
        Configuration configuration = new Configuration.Builder()
                .setAppId(appId)
                .setChannel(appKey)
                .setMode(OneTrack.Mode.SDK)//独立SDK模式
                .build();
        //初始化实例
        mTrack = OneTrack.createInstance(ReportSDK.getInstance().getApplication(), configuration);
        OneTrack.setDisable(false);
    }

    /**
     * The lifecycle hooks only write log lines.
     */
    @Override
    public void onResume() {
        Log.d("ReportSDK", "OneReporter onResume");
    }

    @Override
    public void onPause() {
        Log.d("ReportSDK", "OneReporter onPause");
    }

    @Override
    public void onDestory() {
        Log.d("ReportSDK", "OneReporter onDestory");
    }


    /**
     * 激活接口
     *
     * @param key
     * @param params
     */
    @Override
    public void reportActivate(String key, Map<String, Object> params) {
        // The base method is empty, so activation is only logged and nothing goes to OneTrack.
        super.reportActivate(key,params);
        Log.d("ReportSDK", "OneReporter call reportActivate");
    }

    /**
     * 自定义事件（游戏自定义）
     *
     * @param eventType
     * @param extra
     */
    @Override
    public void reportCustom(String eventType, Map<String, Object> extra) {
        // Both extra and mTrack are used without checks, so a null map or a call before init
        // throws NullPointerException.
        Log.d("ReportSDK", "OneReporter call reportCustom -->" + extra.toString());
        mTrack.track(eventType, extra);
    }

    @Override
    public void reportCustom(String event, JSONObject params) {
        // Unlike the Map overload, JSON custom events are only logged; params must be non-null for
        // the log call.
        Log.d("ReportSDK", "OneReporter call reportCustom -->" + params.toString());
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
        super.reportLogin(method,success,params);
        Log.d("ReportSDK", "OneReporter call reportLogin");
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
    public void reportPurchase(String orderId, String productId, String productName, int price, String currencyType, String channelType, int quantity, String level, boolean success, Map<String, Object> params) {
        // The base method is empty, so purchases, like logins, registrations and quits, only reach
        // the log.
        super.reportPurchase(orderId, productId, productName, price, currencyType, channelType, quantity, level, success, params);
        Log.d("ReportSDK", "OneReporter call reportPurchase");
    }

    /**
     * 退出事件
     */
    @Override
    public void reportQuit() {
        super.reportQuit();
        Log.d("ReportSDK", "OneReporter call reportQuit");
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
        super.reportRegister(method, success, params);
        Log.d("ReportSDK", "OneReporter call reportRegister");
    }

    //上报网络请求质量事件
    public void trackServiceQualityEvent(MonitorBean monitorBean){
        // Result type comes from isSuccess, the network type is read from the application through
        // OTUtil, and all other fields are copied from the bean. A null bean throws at the log
        // line.
        Log.d("ReportSDK", "OneReporter trackServiceQualityEvent -->" + monitorBean.toString());
        ServiceQualityEvent serviceQualityEvent = new ServiceQualityEvent.Builder()
                .setResultType(monitorBean.isSuccess() ?ServiceQualityEvent.ResultType.SUCCESS:ServiceQualityEvent.ResultType.FAILED)
                .setNetSdkVersion(monitorBean.getNetSdkVersion())  //使用网络库的版本号
                .setExceptionTag(monitorBean.getExceptionTag())
                .setResponseCode(monitorBean.getResponseCode())
                .setStatusCode(monitorBean.getStatusCode())
                .setRequestTimestamp(monitorBean.getRequestTime()) //请求时间戳
                .setScheme(monitorBean.getScheme())
                .setHost(monitorBean.getHost())
                .setPort(monitorBean.getPort())
                .setPath(monitorBean.getPath())
                .setIps(monitorBean.getIps())
                .setDnsLookupTime(monitorBean.getDnsLookupTime())
                .setTcpConnectTime(monitorBean.getTcpConnectTime())
                .setHandshakeTime(monitorBean.getHandshakeTime())
                .setRequestDataSendTime(monitorBean.getRequestDataSendTime())
                .setReceiveFirstByteTime(monitorBean.getReceiveFirstByteTime())
                .setReceiveAllByteTime(monitorBean.getReceiveAllByteTime())
                .setDuration(monitorBean.getDuration()) //请求总耗时
                .setExtraParams(monitorBean.getExtraParams()) //附加字段
                .setRequestNetType(OTUtil.getNetWorkType(ReportSDK.getInstance().getApplication()))  //请求网络类型
                .build();

        // Before init, mTrack is null, so the built event is dropped without any error.
        if (mTrack != null){
            mTrack.trackServiceQualityEvent(serviceQualityEvent);
        }
    }

}
