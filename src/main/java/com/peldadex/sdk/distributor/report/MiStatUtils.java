/*
 * Wraps the MiStat analytics library behind a single instance that stamps each count event with
 * app and channel ids. init must run before getInstance, which otherwise returns null.
 * Construction copies ids from PeldaDexSDK into static fields, makes a random trace id, starts
 * MiStat and sets its upload policy and exception catcher. recordCountEvent then adds those ids to
 * each event's parameters before sending. It also adds the trace id to every event except
 * MGP_SDK_INIT.
 */
package com.peldadex.sdk.distributor.report;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.mistatistic.sdk.MiStatException;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.peldadex.sdk.PeldaDexSDK;
import com.peldadex.sdk.utils.MD5;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MiStatUtils {

    /**
     * Set only by init; stays null until init has run.
     */
    private static MiStatUtils sInstance;

    private static String sAppId;
    private static String sChannel;
    private static String sSubChannel;
    private static String sTraceId;
    private static String sChannelName;
    private static String sSubChannelName;
    private static String sMiStatAppId;
    private static String sMiStatAppKey;

    private MiStatUtils(Context context) {
        // String.valueOf yields a string even for a null object, so these five fields are never
        // null; the two name fields can be.
        sAppId = String.valueOf(PeldaDexSDK.getInstance().getAppID());
        sMiStatAppId = String.valueOf(PeldaDexSDK.getInstance().getMiStatAppId());
        sMiStatAppKey = String.valueOf(PeldaDexSDK.getInstance().getMiStatAppKey());
        sChannel = String.valueOf(PeldaDexSDK.getInstance().getCurrChannel());
        sSubChannel = String.valueOf(PeldaDexSDK.getInstance().getSubChannel());
        sChannelName = PeldaDexSDK.getInstance().getChannelName();
        sSubChannelName = PeldaDexSDK.getInstance().getSubChannelName();

        // The trace id is the MD5 of a random UUID and links the events of one run; changeTrackId
        // replaces it.
        sTraceId = MD5.getMD5(UUID.randomUUID().toString().getBytes());
        try {
            // A non-empty sub-channel name is joined to the channel name, e.g. "store" and "beta"
            // give "store_beta"; otherwise the channel name alone is used.
            if (sSubChannelName != null && !sSubChannelName.isEmpty()) {
                MiStatInterface.initialize(context, sMiStatAppId, sMiStatAppKey, sChannelName + "_" + sSubChannelName, true);
            } else {
                MiStatInterface.initialize(context, sMiStatAppId, sMiStatAppKey, sChannelName, true);

            }
        } catch (MiStatException e) {
            e.printStackTrace();
        }

        /**
         * 上传策略设置
         */
        MiStatInterface.setUploadPolicy(0, 90000L);

        /**
         * 使用MiStat来捕获未手动捕获的异常，默认为不捕获。 如需使用统计来捕获异常，需要在initialize之后再调用该方法。
         */
        MiStatInterface.enableExceptionCatcher(true);


    }

    /**
     * 获取单例类对象
     */
    public static MiStatUtils getInstance() {
        return sInstance;
    }

    public static void init(Context context) {
        // A second init call is ignored, so a later context or changed SDK ids are not picked up.
        if (sInstance == null) {
            sInstance = new MiStatUtils(context);
        }
    }

    /**
     * 更新trace id
     */
    public void changeTrackId() {
        sTraceId = MD5.getMD5(UUID.randomUUID().toString().getBytes());
    }

    /**
     * 是否开启调试，线上请关闭
     *
     * @param isEnable
     */
    public void enableLog(boolean isEnable) {
        MiStatInterface.enableLog(isEnable);
    }

    /**
     * 无参数的计数事件
     *
     * @param categoryId
     * @param eventId
     */
    public void recordCountEvent(String categoryId, String eventId) {
        // Passes a fresh map so that the shared ids have somewhere to go.
        getInstance().recordCountEvent(categoryId, eventId, new HashMap<String, String>());
    }

    /**
     * 上传参数信息
     *
     * @param categoryId （事件所属分类，也称为模块。如：启动,推送）
     * @param eventId    （事件标识，例如：app_launch , push_click）
     * @param params     （事件属性。可以是任何希望自定义的属性,例如：key = app_version, value = 2.1.3）
     */
    public void recordCountEvent(String categoryId, String eventId, Map<String, String> params) {
        // The caller's map is modified in place: the ids and trace id are added to it, overwriting
        // any keys of the same name.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("u8AppId", sAppId);
        params.put("u8ChannelId", sChannel);
        params.put("u8SubChannelId", sSubChannel);
        if (!eventId.equals(MiStatRecordKey.MGP_SDK_INIT)) {
            // 事件之间会追加一个traceid
            params.put("traceId", sTraceId);
        }

        MiStatInterface.recordCountEvent(categoryId, eventId, params);
    }

    /**
     * 手动捕获的异常
     *
     * @param ex
     */
    public void recordException(Throwable ex) {
        MiStatInterface.recordException(ex);
    }

    /**
     * 页面打点
     *
     * @param activity
     * @param pageName
     */
    public void recordPageEnd(Activity activity, String pageName) {
        try {
            MiStatInterface.recordPageEnd(activity, pageName);
        } catch (MiStatException e) {
            e.printStackTrace();
        }
    }

    public void recordPageStart(Activity activity, String pageName) {
        try {
            MiStatInterface.recordPageStart(activity, pageName);
        } catch (MiStatException e) {
            e.printStackTrace();
        }
    }
}
