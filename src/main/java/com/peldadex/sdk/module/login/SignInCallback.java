package com.peldadex.sdk.module.login;

import com.peldadex.sdk.module.login.SignInSettings.SignInType;

import org.json.JSONObject;

/**
 * 认证回调
 * 
 */
public interface SignInCallback {

	/**
	 * 取消的回调
	 * 
	 * @param type
	 *            签到类型
	 * @param msg
	 *            消息
	 */
	public void signInCancel(SignInType type, String msg);

	/**
	 * 签到失败的回调
	 * 
	 * @param type
	 *            签到类型
	 * @param msg
	 *            消息
	 */
	public void signInFailed(SignInType type, String msg);

	/**
	 * 签到成功的回调
	 * 
	 * @param type
	 *            签到类型
	 * @param result
	 *            用户信息
	 * @param msg
	 *            消息
	 */
	public void signInSuccess(SignInType type, JSONObject result, String msg);
}
