package com.peldadex.sdk.module.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.peldadex.sdk.analytics.Analytics;
import com.peldadex.sdk.bean.BeanFactory;
import com.peldadex.sdk.module.login.SignInSettings.SignInType;
import com.peldadex.sdk.module.login.activity.SignInActivity;
import com.peldadex.sdk.module.login.impl.MobileVerify;
import com.peldadex.sdk.module.login.impl.PhoneQuick;
import com.peldadex.sdk.module.login.impl.SignInBase;

import java.util.HashMap;

import org.json.JSONObject;

public class SignInAgent {

	/**
	 * 针对签到方式的请求帮助
	 * 
	 */
	public interface RequestHelperCallback {

		/**
		 * 请求验证码
		 * 
		 * @param type
		 *            签到方式
		 * @param phone
		 *            手机号
		 * @param countryCode
		 *            国家代码
		 * @param listener
		 *            请求结果回调接口
		 */
		public void requestVerifyCodeFinished(int type, String phone,
				String countryCode, OnRequestListener listener);

		/**
		 * 请求验证中间码
		 * 
		 * @param type
		 *            签到方式
		 * @param phone
		 *            手机号
		 * @param verifyCode
		 *            验证码
		 * @param listener
		 *            请求结果回调接口
		 */
		public void requestMobileVerificationFinished(int type, String phone,
				String verifyCode, OnRequestListener listener);

	}

	/**
	 * 请求结果回调接口
	 * 
	 */
	public interface OnRequestListener {
		/**
		 * 请求获取验证码的结果回调
		 * 
		 * @param success
		 *            是否成功
		 * @param resultCode
		 *            结果码
		 * @param type
		 *            签到方式
		 * @param mobile
		 *            手机号
		 * @param msg
		 *            消息
		 */
		public void onGetVerifyCodeFinished(boolean success, int resultCode,
				int type, String mobile, String msg);

		/**
		 * 请求获取中间码的结果回调
		 * 
		 * @param success
		 *            是否成功
		 * @param resultCode
		 *            结果码
		 * @param type
		 *            签到方式
		 * @param mobile
		 *            手机号
		 * @param msg
		 *            消息
		 */
		public void onGetMobileVerificationFinished(boolean success,
				int resultCode, int type, String mobile, String msg);

	}

	private static SignInAgent mInstance = null;

	// 记录目前使用身份验证信息的
	private SignInBase targetSignIn;

	// 已经存在安全签到的map集合
	private HashMap<SignInSettings, SignInBase> cacheMap = new HashMap<SignInSettings, SignInBase>();

	// 签到方式帮助类的集合
	private HashMap<Integer, RequestHelperCallback> helperCallbackMap = new HashMap<Integer, RequestHelperCallback>();

	// 登录的回调
	private SignInCallback mCallback;

	public static SignInAgent getInstance() {
		// Both locks are on the same class monitor, so only the outer block matters for creating a
		// single instance.
		synchronized (SignInAgent.class) {
			if (mInstance == null) {
				synchronized (SignInAgent.class) {
					mInstance = new SignInAgent();
				}
			}
		}

		return mInstance;
	}

	/**
	 * 跳转到其它方式验证的界面
	 * 
	 * @param context
	 * @param type
	 */
	public void goOtherMobileVerify(Activity context, int type) {
		// 记录页面行为
		// statistics
		Analytics.track(BeanFactory.createView("165.66.0.1.4401"));
		Intent intent = new Intent(context, SignInActivity.class);
		intent.putExtra("type", type);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);
	}

	/**
	 * 初始化数据
	 * 
	 * @param context
	 * @param setting
	 */
	public void init(Activity context, SignInSettings setting) {
		Log.d("BelvaNixSDK", "SignInAgent call init -->" + setting);
		// Both arguments are required; null throws before any state changes.
		if (context == null || setting == null) {
			throw new IllegalArgumentException(
					"please call init method with nonull params!!!");
		}

		// A mobileVerify setting replaces targetSignIn but is never cached, so each call builds a
		// new one.
		if (setting.getType() == SignInType.mobileVerify) {
			targetSignIn = new MobileVerify(context, setting);
			return;
		}

		// Every type other than mobileVerify, including a null type, falls back to phone quick
		// sign-in.
		targetSignIn = new PhoneQuick(context, setting);
		// SignInSettings does not override equals, so the cache is keyed by object identity; an
		// equal-looking new setting adds another entry.
		if (!cacheMap.containsKey(setting)) {
			cacheMap.put(setting, targetSignIn);
		}
	}

	/**
	 * 签到取消的回调 主要是界面取消签到回调
	 * 
	 * @param type
	 * @param msg
	 */
	public void onSignInCancel(SignInType type, String msg) {
		// Before signIn has stored a callback, these result hooks do nothing.
		if (mCallback != null) {
			mCallback.signInCancel(type, msg);
		}
	}

	/**
	 * 签到失败的回调
	 * 
	 * @param type
	 * @param msg
	 */
	public void onSignInFailed(SignInType type, String msg) {
		if (mCallback != null) {
			mCallback.signInFailed(type, msg);
		}
	}

	/**
	 * 签到成功的回调 参数 @see {@link SignInSettings.SignInType}
	 */
	public void onSignInSuccess(SignInType type, JSONObject result, String msg) {
		if (mCallback != null) {
			mCallback.signInSuccess(type, result, msg);
		}
	}

	/**
	 * 注册请求的帮助类
	 */
	public void registerRequestHelper(RequestHelperCallback requestHelper) {
		// 如果存在数据则清除
		if (!helperCallbackMap.isEmpty()) {
			// Only one helper is kept: a new registration drops the previous one.
			helperCallbackMap.clear();
		}

		// 注册登陆方式的请求处理
		helperCallbackMap.put(0, requestHelper);
	}

	/**
	 * 发送中间码的请求
	 *
	 * @param type
	 *            签到方式
	 * @param phone
	 *            电话号码
	 * @param verifyCode
	 *            验证码
	 * @param listener
	 *            请求的结果回调
	 */
	public void sendMobileVerificationRequest(int type, String phone,
			String verifyCode, OnRequestListener listener) {
		Log.e("BelvaNixSDK", "sendVerifyCodeRequest");
		Log.e("BelvaNixSDK", "helperCallbackMap -->" + helperCallbackMap.toString());
		// Any type other than the registered key is dropped silently; the listener is never
		// called.
		if (!helperCallbackMap.isEmpty() && helperCallbackMap.containsKey(type)) {
			// 如果目标中指定类型签到的话
			// 请求中间码
			helperCallbackMap.get(type).requestMobileVerificationFinished(type,
					phone, verifyCode, listener);
		}
	}

	/**
	 * 发送验证码的请求
	 * 
	 * @param type
	 *            签到方式
	 * @param phone
	 *            电话号码
	 * @param countryCode
	 *            国家代码
	 * @param listener
	 *            请求的结果回调
	 */
	public void sendVerifyCodeRequest(int type, String phone,
			String countryCode, OnRequestListener listener) {
		Log.e("BelvaNixSDK", "sendVerifyCodeRequest");
		Log.e("BelvaNixSDK", "helperCallbackMap -->" + helperCallbackMap.toString());
		if (!helperCallbackMap.isEmpty() && helperCallbackMap.containsKey(type)) {
			// 如果目标中指定类型签到的话
			// 请求验证码
			helperCallbackMap.get(type).requestVerifyCodeFinished(type, phone,
					countryCode, listener);
		}
	}

	/***
	 * 验证签到业务已进行签到
	 * 
	 * @param context
	 * @param callback
	 */
	public void signIn(Activity context, SignInCallback callback) {
		Log.d("BelvaNixSDK", "SignInAgent call signIn -->" + context);
		// Without a prior init there is no target, so signIn returns without storing the callback
		// or reporting anything.
		if (targetSignIn == null) {
			return;
		}

		// The callback is kept for later result hooks; a second signIn replaces it.
		this.mCallback = callback;
		targetSignIn.signIn(context);
	}

	/**
	 * 解除登陆方式绑定的请求
	 * 
	 * @param callback
	 */
	public void unregisterRequestHelper(RequestHelperCallback callback) {
		// Removing through values() drops the one entry mapped to this helper; an unknown helper
		// leaves the map as it is.
		if (!helperCallbackMap.isEmpty() && helperCallbackMap.containsValue(callback)) {
			helperCallbackMap.values().remove(callback);
		}
	}

}
