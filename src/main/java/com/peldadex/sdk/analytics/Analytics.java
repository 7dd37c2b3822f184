/*
 * Queues tracking events onto one background HandlerThread, merges each with common fields and
 * passes it to ReportUtils.reportCustom. Events arrive either as BaseEntity objects from native
 * code or as JSON strings from web pages. init must run first: it stores the application context
 * used for the IP lookup and puts the MAC hash into the shared map. Since every event runs on the
 * same thread in posting order, mLastTip carries the previous event's tip into the ref_tip of the
 * next view or click event.
 */
package com.peldadex.sdk.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.peldadex.sdk.ReportConfigs;
import com.peldadex.sdk.ReportSDK;
import com.peldadex.sdk.ReportUtils;
import com.peldadex.sdk.bean.BaseEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class Analytics {

  private static Context mContext;
  private static Map<String, Object> defaultMap;
  /**
   * Tip of the most recently processed event; init resets it to "" and the tracking runnables read
   * and replace it.
   */
  private static String              mLastTip;

  /**
   * Started in the static initializer, so the handler works from the first class load, and posted
   * runnables run one at a time in order.
   */
  private static HandlerThread sThread = new HandlerThread("Analytics.Track");
  private static Handler       mHandler;

  static {
    sThread.start();
    mHandler = new Handler(sThread.getLooper());
  }

  /**
   * Builds a new map for each event. It copies the fields set in init, then adds the current IP
   * and the app id, app version and user id from ReportConfigs, using "" for any null value or
   * when the configs are absent.
   */
  private static Map createDefaultMap() {
    Map<String, Object> defaultMap = new HashMap<String, Object>();
    if (Analytics.defaultMap != null) {
      defaultMap.putAll(Analytics.defaultMap);
    }

    // 当前IP
    String ip = IPUtils.getIpAddress(getContext());
    defaultMap.put(AConstants.A_IP, ip == null ? "" : ip);
    // GameId
    ReportConfigs configs = ReportSDK.getInstance().getConfigs();
    if(configs != null){
      String gameId = configs.getAppId();
      defaultMap.put(AConstants.A_GAMEID, gameId == null ? "" : gameId);
      String gameVersion = configs.getAppVersion();
      defaultMap.put(AConstants.A_SDKVER, gameVersion == null ? "" : gameVersion);
      String u8userid = configs.getAppUserId();
      defaultMap.put(AConstants.A_U8USERID, u8userid == null ? "" : u8userid);
    }else {
      defaultMap.put(AConstants.A_GAMEID, "");
      defaultMap.put(AConstants.A_SDKVER, "");
      defaultMap.put(AConstants.A_U8USERID, "");
    }

    return defaultMap;
  }

  public static Context getContext() {
    return mContext;
  }

  /**
   * 初始化公共字段
   */
  public static void init(Context context) {
    Log.e("ReportSDK", "Analytics call init");
    mContext = context.getApplicationContext();
    Client.init(mContext);

    // On a repeated init the existing map is reused and cleared, so fields from an earlier init do
    // not remain.
    if (defaultMap != null) {
      defaultMap.clear();
    } else {
      defaultMap = new HashMap<String, Object>();
    }
    mLastTip = "";
    defaultMap.put(AConstants.A_MACADDRESS, Client.MAC_MD5);
  }

  private static boolean isLogEnable() {
    ReportConfigs sdkConfigs = ReportSDK.getInstance().getConfigs();
    return sdkConfigs.isLogEnable();
  }

  public static void track(final BaseEntity baseEntity) {
    Log.e("ReportSDK", "Analytics track getEvent-->" + baseEntity.getEvent());
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        try {
          if (baseEntity == null) {
            return;
          }
          Map defaultMap = createDefaultMap();
          String event = baseEntity.getEvent();
          // Only view and click events get the previous tip as ref_tip, replacing any value they
          // hold; every event then becomes the new last tip.
          if (TextUtils.equals(event, EventType.VIEW.getName()) || TextUtils.equals(event, EventType.CLICK.getName())) {
            baseEntity.setRefTip(mLastTip);
          }
          mLastTip = baseEntity.getTip();

          Map entityMap = baseEntity.toMap();
          if (entityMap != null) {
            // Common fields are added after the entity fields, so a shared key such as "ip"
            // replaces the event's own value.
            entityMap.putAll(defaultMap);
            ReportUtils.reportCustom(event, entityMap);
            // 打印事件内容
            if (isLogEnable()) {
              Log.e("ReportSDK", "----------start local event:" + event + "---------");
              Iterator iter = entityMap.entrySet().iterator();
              while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                Log.e("ReportSDK", key+":"+(null == value ? "":value.toString()));
              }
              Log.e("ReportSDK", "-----------end local event:" + event + "----------");
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Accepts a JSON object whose "event" field names the event. Empty input, JSON that cannot be
   * parsed, or a missing event drops it, and parse errors are only printed. Example:
   * {"event":"view","tip":"home"} with last tip "shop" is reported as event "view" with ref_tip
   * "shop" and tip "home", and "home" becomes the last tip.
   */
  public static void track(final String jsonString) {
    Log.e("ReportSDK", "Analytics track jsonString-->" + jsonString);
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        try {
          if (TextUtils.isEmpty(jsonString)) {
            return;
          }
          JSONObject jsonObject = new JSONObject(jsonString);
          if (jsonObject == null) {
            return;
          }
          String event = jsonObject.optString("event");

          String refTip = jsonObject.optString("ref_tip");
          String tip = jsonObject.optString("tip");

          if (TextUtils.isEmpty(event)) {
            return;
          }
          jsonObject.remove("event");
          Map defaultMap = createDefaultMap();
          // Unlike the BaseEntity path, a ref_tip sent by the page is kept; only a missing or
          // empty one is filled from mLastTip.
          if ((TextUtils.equals(event, EventType.VIEW.getName()) || TextUtils.equals(event, EventType.CLICK.getName()))
              && TextUtils.isEmpty(refTip)) {
            jsonObject.put("ref_tip", mLastTip);
          }
          // When the JSON has no tip, optString gives "" and the next ref_tip is empty.
          mLastTip = tip;

          Map entityMap = jsonToMap(jsonObject);
          if (entityMap != null) {
            entityMap.putAll(defaultMap);
            ReportUtils.reportCustom(event, entityMap);

            // 打印事件内容
            if (isLogEnable()) {
              Log.e("ReportSDK", "----------start h5 event:" + event + "---------");
              Iterator iter = entityMap.entrySet().iterator();
              while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                Log.e("ReportSDK", key+":"+(null == value ? "":value.toString()));
              }
              Log.e("ReportSDK", "-----------end h5 event:" + event + "----------");
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Turns every value into its trimmed string form, so numbers, booleans and nested objects all
   * arrive as strings; 5 becomes "5" and a JSON null becomes "null".
   */
  private static Map<String, Object> jsonToMap(JSONObject jsonObject) {
    Iterator<String> iterator = jsonObject.keys();
    String key = null;
    String value = null;
    Map<String, Object> map = new HashMap<String, Object>();

    while (iterator.hasNext()) {
      key = iterator.next();
      value = jsonObject.opt(key).toString().trim();
      map.put(key, value);
    }

    return map;
  }
}
