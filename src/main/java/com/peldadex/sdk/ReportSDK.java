/*
 * Sends SDK events to a map of reporter plugins keyed by channel number. init must run first. It
 * stores the configs and application, initialises Analytics, and registers OneReporter under key
 * 0. When the config type is not the analysis default, it also posts channel and device data to
 * the ads-config URL; a good reply adds GDTReporter or TTReporter under the returned adChannelId
 * and switches the config type to advertise-event. The event methods and reportMonitorEvent log
 * and return until init has succeeded, then loop over the plugin map, while onPause, onResume and
 * onDestory skip that check.
 */
package com.peldadex.sdk;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.peldadex.sdk.analytics.Analytics;
import com.peldadex.sdk.bean.MonitorBean;
import com.peldadex.sdk.constants.UrlConstants;
import com.peldadex.sdk.helper.ClientUtils;
import com.peldadex.sdk.helper.IdentifierUtils;
import com.peldadex.sdk.impl.BaseReporter;
import com.peldadex.sdk.impl.GDTReporter;
import com.peldadex.sdk.impl.OneReporter;
import com.peldadex.sdk.impl.TTReporter;
import com.peldadex.sdk.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportSDK {


	/**
	 * Called at most once per init, and only when the ad-config request is made. On success it
	 * gets adChannelId, initSession and an empty target URL; on failure it gets 0 and two nulls.
	 */
	public static interface OnReportInitCallback {
		public void onReportConfigsInited(int channelId, String initSession, String targetUrl);
	}
	private Application mApplication;
	private ReportConfigs mConfigs = null;
	/**
	 * Keyed by channel constant, so registering the same channel again replaces its reporter
	 * instead of adding a second one. HashMap iteration order is unspecified, so reporters run in
	 * no fixed order.
	 */
	private Map<Integer,BaseReporter> reporterPlugins;
	private static ReportSDK mInstance = null;
	/**
	 * Set to true before the ad request is sent, so events are accepted at once with only
	 * OneReporter registered. Ad reporters join when the reply arrives.
	 */
	private boolean isInited = false;
	private Map<String,Object> extraParams;
	/**
	 * Map keys; 112 and 4 are compared with the adChannelId in the server reply.
	 */
	private static final int Report_anaylse_ot = 0;
	private static final int Report_ads_gdt = 112; //广点通
	private static final int Report_ads_tt = 4; //头条


	/**
	 * Creates the instance lazily under the class lock. The constructor is public, so other
	 * instances can exist, and they share neither plugins nor configs with this one.
	 */
	public static ReportSDK getInstance() {
		synchronized (ReportSDK.class) {
			if(mInstance == null)
				synchronized (ReportSDK.class) {
					mInstance = new ReportSDK();
				}
		}
		return mInstance;
	}
	public ReportSDK(){
		reporterPlugins = new HashMap<Integer, BaseReporter>();
		extraParams = new HashMap<String, Object>();
	}

	/**
	 * 接口初始化
	 */
	private void init(Application application,ReportConfigs configs){
		// Private, so callers outside this class always use the three-argument form.
		init(application, configs, null);
	}

	/**
	 * 接口初始化
	 * @param application
	 * @param configs ReportConfigs对象
	 * @param callback 配置初始化回调
	 */
	public void init(final Application application, final ReportConfigs configs, final OnReportInitCallback callback) {
		// Resetting isInited here means a failed re-init also blocks later events, even though
		// earlier plugins stay in the map.
		if(application == null ||configs == null){
			isInited = false;
			throw new IllegalArgumentException("初始化参数错误,请检查后重试!!!");
		}else{
			Log.d("ReportSDK", "ReportConfigs -->" + configs.toString());
			isInited = true;
		}

		mConfigs = configs;
		mApplication = application;
		//初始化事件集合
		Analytics.init(application);
		// Default Builder values give OneReporter "0" for both the report app id and key.
		OneReporter.getInstance().init(application, configs.getReportAppId(), configs.getReportAppKey(), "default");
		// Key 0 makes OneReporter present after every successful init, whatever the ad reply
		// holds.
		reporterPlugins.put(Report_anaylse_ot, OneReporter.getInstance());
		
		// The success path sets the type to Report_advertise_event, so running init again with the
		// same configs object sends the request again.
		if(configs.getType() != ReportConfigs.ReportType.Report_analyse_default){
			final String url = UrlConstants.getAdsConfigsUrl();
			
			// The SDK version code sent to the server is fixed at "1".
			final String sdkVersionCode = String.valueOf(1);
			final String osVersion = ClientUtils.acquireOSVersion();
			final String androidId = ClientUtils.acquireAndroidID(mApplication);
			final String manufacturer = Build.MANUFACTURER.toLowerCase();
			final String sydid = ClientUtils.acquireUniqueID(mApplication);
			final String mac = ClientUtils.acquireMacAddress(mApplication);
			final String wifiName = ClientUtils.getSSID(mApplication);
			final String did = ClientUtils.acquireDeviceId(mApplication);
			final String oaid = IdentifierUtils.getOAID(mApplication);
			final String device = ClientUtils.acquireDeviceName();
			
			JSONObject postData = new JSONObject();

			try {
				postData.put("appID", configs.getAppId());
				postData.put("channelID", String.valueOf(configs.getChannelId()));
				postData.put("subChannelID", String.valueOf(configs.getSubChannelId()));
				postData.put("channelConfigDescId", configs.getChannelDesc());
				postData.put("sdkVersionCode", sdkVersionCode);
				postData.put("extension", "");

				postData.put("deviceType", "android");
				postData.put("osVersion", osVersion);//os
				postData.put("device", device);//device
				postData.put("manufacturer", manufacturer);
				postData.put("wifiName", wifiName);//wifiname
				postData.put("androidId", androidId);//androidID
				postData.put("mac", mac);
				postData.put("sydid", sydid);
				postData.put("oaid", oaid);
				postData.put("did", did);
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e("PeldaDexSDK", "PointProxy setup default configs for exception-->"
						+ e.toString());
			}
			Log.e("ReportSDK", "start post Enc -->" + postData);
			// The reply must hold initSession, adAppID, adAppKey and adChannelId. If one is
			// missing, the getter throws JSONException, which is caught, so no reporter is added,
			// the type stays as it was and the callback is not called.
			HttpUtils.postEnc(url, postData, new HttpUtils.OnRequestCallback() {
				public void onRequestSuccess(int statusCode, JSONObject result, String targetUrl) {
					Log.e("ReportSDK", "configsPath post success -->" + result.toString());
					try {
						String initSession = result.getString("initSession");
						String adAppId = result.getString("adAppID");
						String adAppKey = result.getString("adAppKey");
						int adChannelId = result.getInt("adChannelId");

						// For example, adChannelId 112 initialises GDTReporter and stores it under
						// 112, and 4 does the same for TTReporter. Any other id registers nothing
						// but still switches the type and is passed to the callback.
						switch (adChannelId){
							case Report_ads_gdt:

								GDTReporter.getInstance().init(application, adAppId,adAppKey,null);
								reporterPlugins.put(Report_ads_gdt, GDTReporter.getInstance());

								break;
							case Report_ads_tt:

								TTReporter.getInstance().init(application, adAppId, adAppKey, null);
								reporterPlugins.put(Report_ads_tt, TTReporter.getInstance());

								break;
							default:

								break;
						}
						
						//设置事件采集模式为广告事件上报
						configs.setType(ReportConfigs.ReportType.Report_advertise_event);
						// The target URL is always an empty string on this path.
						if(callback !=null ){
							callback.onReportConfigsInited(adChannelId, initSession, "");
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				// Only OneReporter stays registered and the config type is left unchanged.
				public void onRequestFailed(int statusCode, String msg) {
					Log.e("ReportSDK", "configsPath post failed -->" + msg);
					if(callback !=null )
						callback.onReportConfigsInited(0, null, null);
				}
			});
		}
		
		
	}
	public Application getApplication() {
		return mApplication;
	}
	
	public ReportConfigs getConfigs() {
		return mConfigs;
	}
	
	/**
	 * Returns the live map, so edits by callers change what later Map-based custom events carry.
	 */
	public Map<String,Object> getExtraParams() {
		return extraParams;
	}
	
	/**
	 * Returns the live map; adding or removing entries changes which reporters receive events.
	 */
	public Map<Integer,BaseReporter> getReporterPlugins() {
		return reporterPlugins;
	}

	public boolean isInited() {
		return isInited;
	}

	/**
	 * 自定义事件
	 * @param method 要上报的方法名
	 * @param data 上报数据
	 */
	public void onCustomEvent(String method, Map<String, Object> data) {
		// Before init, the event is logged and dropped rather than queued.
		if(!isInited){
			Log.e("ReportSDK", "please call ReportSDK.init() first");
			return;
		}
		
		Log.e("ReportSDK", "ReportSDK extraParams-->" + extraParams
				.toString());
		
		//包含实时参数的事件数据
		Map<String,Object> eventData = new HashMap<String, Object>();
		// data goes in first and extraParams second, so extraParams wins on a duplicate key. For
		// example, data {level=3} with extraParams {level=5} sends level=5. A null data throws
		// NullPointerException here.
		eventData.putAll(data);
		eventData.putAll(extraParams);

		// Every reporter receives the same eventData map instance.
		for (Entry<Integer,BaseReporter> entry : reporterPlugins.entrySet()) {
			entry.getValue().reportCustom(method,eventData);
		}
	}

	/**
	 * 自定义事件
	 * @param method 要上报的方法名
	 * @param data 上报数据
	 */
	public void onCustomEvent(String method, JSONObject data) {
		if(!isInited){
			Log.e("ReportSDK", "please call ReportSDK.init() first");
			return;
		}
		
		Log.e("ReportSDK", "ReportSDK extraParams-->" + extraParams
				.toString());
		
		// Unlike the Map form, this passes data through without merging extraParams.
		for (Entry<Integer,BaseReporter> entry : reporterPlugins.entrySet()) {
			entry.getValue().reportCustom(method,data);
		}
	}

	/**
	 * Has no init check; before any init the map is empty, so this does nothing.
	 */
	public void onDestory() {
		Log.d("ReportSDK", "ReportSDK call onDestory");
		for (Entry<Integer,BaseReporter> entry : reporterPlugins.entrySet()) {
			entry.getValue().onDestory();
		}

	}

	/**
	 * 登录事件
	 * @param openId  openId
	 * @param success 是否成功
	 * @param extData 包含扩展字段的event 哈希表
	 */
	public void onLoginEvent(String openId, boolean success, Map<String, Object> extData) {
		if(!isInited){
			Log.e("ReportSDK", "please call ReportSDK.init() first");
			return;
		}
		
		// Each registered reporter gets the same openId, flag and extData, unchanged.
		for (Entry<Integer,BaseReporter> entry : reporterPlugins.entrySet()) {
			entry.getValue().reportLogin(openId, success, extData);
		}
	}

	/**
	 * Like onResume, this runs without the init check and forwards to whatever plugins are
	 * registered.
	 */
	public void onPause() {
		Log.d("ReportSDK", "ReportSDK call onPause");
		for (Entry<Integer,BaseReporter> entry : reporterPlugins.entrySet()) {
			entry.getValue().onPause();
		}
	}

	/**
	 * 购买事件
	 * @param orderId	 订单ID
	 * @param productId  商品ID
	 * @param productDescription  商品描述
	 * @param amount	 支付金额
	 * @param currency 	 支付类型
	 * @param payWay	 支付通道
	 * @param duration   游戏时长
	 * @param acctName   买家账号
	 * @param status	 订单状态
	 * @param extData    扩展字段
	 */
	@SuppressWarnings("deprecation")
	public void onPurchaseEvent(String orderId, String productId, String productDescription, int amount, String currency, String payWay, int duration, String acctName, boolean status, Map<String, Object> extData)
	{
		if(!isInited){
			Log.e("ReportSDK", "please call ReportSDK.init() first");
			return;
		}

		for (Entry<Integer,BaseReporter> entry : reporterPlugins.entrySet()) {
			// All arguments, including the int amount, go to every reporter unchanged.
			entry.getValue().reportPurchase(orderId, productId, productDescription, amount, currency, payWay, duration, acctName, status, extData);
		}
	}

	@SuppressWarnings("deprecation")
	public void onQuitEvent()
	{
		// Reports the quit to each reporter, with no arguments.
		if(!isInited){
			Log.e("ReportSDK", "please call ReportSDK.init() first");
			return;
		}
		
		for (Entry<Integer,BaseReporter> entry : reporterPlugins.entrySet()) {
			entry.getValue().reportQuit();
		}
	}

	/**
	 * 注册事件
	 * @param openId 	openId
	 * @param success  是否成功
	 * @param extData  包含扩展字段的event 哈希表
	 */
	public void onRegisterEvent(String openId, boolean success, Map<String, Object> extData) {
		if(!isInited){
			Log.e("ReportSDK", "please call ReportSDK.init() first");
			return;
		}
		
		// Same fan-out as onLoginEvent, but calls reportRegister.
		for (Entry<Integer,BaseReporter> entry : reporterPlugins.entrySet()) {
			entry.getValue().reportRegister(openId, success, extData);
		}
	}

	public void onResume() {
		Log.d("ReportSDK","ReportSDK call onResume");
		for (Entry<Integer,BaseReporter> entry : reporterPlugins.entrySet()) {
			entry.getValue().onResume();
		}
	}
	
	/**
	 * 服务质量监控事件
	 * @param bean bean bean对象
	 */
	public void reportMonitorEvent(final MonitorBean bean){
		if(!isInited){
			Log.e("ReportSDK", "please call ReportSDK.init() first");
			return;
		}

		// A null bean throws at this log call before any reporter is reached.
		Log.d("ReportSDK","ReportSDK reportMonitorEvent -->" + bean.toString());
		
		for (Entry<Integer,BaseReporter> entry : reporterPlugins.entrySet()) {
			// Only OneReporter plugins receive service-quality events; ad reporters are skipped.
			if(entry.getValue() instanceof OneReporter){
				((OneReporter) entry.getValue()).trackServiceQualityEvent(bean);
			}
		}
		
	}
	
	/**
	 * Replaces the map reference instead of copying entries. A null map makes the Map form of
	 * onCustomEvent throw at its log line.
	 */
	public void setExtraParams(Map<String,Object> extraParams) {
		this.extraParams = extraParams;
	}
}
