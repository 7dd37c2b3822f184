/*
 * Static entry points that forward each event with its arguments unchanged to the matching method
 * on the ReportSDK singleton. They inherit its init check, so calls made before ReportSDK.init are
 * logged and dropped.
 */
package com.peldadex.sdk;

import java.util.Map;

import org.json.JSONObject;

public class ReportUtils {
	
	/**
	 * 提供给第三方自定义addEvent。
	 */
	public static void reportCustom(String eventName,Map<String, Object> params){
		// The Map form merges ReportSDK's extraParams into the event, and on a duplicate key the
		// extraParams value wins.
		ReportSDK.getInstance().onCustomEvent(eventName, params);
	}

	/**
	 * 提供给第三方自定义addEvent。
	 */
	public static void reportCustom(String eventName,JSONObject params){
		// The JSON form sends params as given, without extraParams.
		ReportSDK.getInstance().onCustomEvent(eventName, params);
	}

	/**
	 * 提供给第三方上报登录事件。
	 * @param  userId openId
	 * @param isSuccess 是否成功
	 * @param params 参数
	 */
	public static void reportLogin(String userId, boolean isSuccess, Map<String, Object> params){
		ReportSDK.getInstance().onLoginEvent(userId,isSuccess, params);
	}

	/**
	 * 提供给第三方上报充值事件。
	 */
	public static void reportPurchase(String orderId, String productId, String productDesc, int amount, String currency, String payWay, int duration, String acctName, boolean status, Map<String, Object> extData){
		// Arguments keep exactly the order that onPurchaseEvent expects.
		ReportSDK.getInstance().onPurchaseEvent(orderId,productId,productDesc,amount,currency,payWay,duration,acctName,status,extData);
	}

	/**
	 * 提供给第三方上报退出事件。
	 */
	public static void reportQuit(){
		ReportSDK.getInstance().onQuitEvent();
	}

	/**
	 * 提供给第三方上报注册事件。
	 */
	public static void reportRegister(String openId, boolean success, Map<String, Object> extData){
		ReportSDK.getInstance().onRegisterEvent(openId,success, extData);
	}
}
