package com.peldadex.sdk.module.login;

/**
 * 安全身份验证
 * <p>
 * 支持手机快速登录和手机认证登陆
 * </p>
 * 
 */
public class SignInSettings {

	/**
	 * 身份验证类型
	 * <p>
	 * 手机快速登陆和手机认证登陆
	 * </p>
	 * 
	 */
	public enum SignInType {
		/* 默认的设置签到 */
		phoneQuick,

		// 手机认证登陆
		mobileVerify;

	}

	// 返回的界面是否设置为后退
	private boolean gobackEnable;

	// 调试模式
	private boolean debugMode;

	// 目标签到类型
	private SignInType type;

	// 快速登陆id
	private String phoneQuickAppId;

	// 快速登陆key
	private String phoneQuickAppKey;

	// 短信验证 id
	private String mobileVerifyAppId;

	// 短信验证 key
	private String mobileVerifyAppKey;

	// 在游戏侧的id和key
	private String appId;
	private String appKey;

	/**
	 * Settings are fixed once built: every field is copied from the builder and no setters exist.
	 */
	private SignInSettings(Builder builder) {
		this.type = builder.type;
		this.appId = builder.appId;
		this.appKey = builder.appKey;
		this.phoneQuickAppId = builder.phoneQuickAppId;
		this.phoneQuickAppKey = builder.phoneQuickAppKey;
		this.mobileVerifyAppId = builder.mobileVerifyAppId;
		this.mobileVerifyAppKey = builder.mobileVerifyAppKey;
		this.debugMode = builder.debugMode;
		this.gobackEnable = builder.gobackEnable;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	/**
	 * 获取用户中间码验证的appId
	 * 
	 * @return
	 */
	public String getMobileVerifyAppId() {
		return mobileVerifyAppId;
	}

	/**
	 * 获取手机中间码检验的appKey
	 * 
	 * @return
	 */
	public String getMobileVerifyAppKey() {
		return mobileVerifyAppKey;
	}

	/**
	 * 获取手机快速登陆appId
	 * 
	 * @return
	 */
	public String getPhoneQuickAppId() {
		return phoneQuickAppId;
	}

	/**
	 * 获取手机快速登陆appKey
	 * 
	 * @return
	 */
	public String getPhoneQuickAppKey() {
		return phoneQuickAppKey;
	}

	/**
	 * 获取签到类型
	 * 
	 * @return
	 */
	public SignInType getType() {
		return type;
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	public boolean isGobackEnable() {
		return gobackEnable;
	}

	@Override
	public String toString() {
		// The output includes both app keys, and init logs it through this method.
		return new StringBuilder("SignInSettings").append(" [appId =")
				.append(appId).append(",appKey =").append(appKey)
				.append(",phoneQuickAppId =").append(phoneQuickAppId)
				.append(",phoneQuickAppKey =").append(phoneQuickAppKey)
				.append(",mobileVerifyAppId =").append(mobileVerifyAppId)
				.append(",mobileVerifyAppKey =").append(mobileVerifyAppKey)
				.append(",type =").append(type).append("]").toString();
	}

	/**
	 * Only appId and appKey are required; all other fields may stay null or false.
	 */
	public static class Builder {
		// 返回的界面是否设置为后退
		private boolean gobackEnable = false;

		// 调试模式
		private boolean debugMode;

		// 目标签到类型
		private SignInType type;

		// 快速登陆id
		private String phoneQuickAppId;

		// 快速登陆key
		private String phoneQuickAppKey;

		// 短信验证 id
		private String mobileVerifyAppId;

		// 短信验证 key
		private String mobileVerifyAppKey;

		// 在游戏侧的id和key
		private final String appId;
		private final String appKey;

		/**
		 * @param appId
		 *            游戏侧的appid
		 * @param appKey
		 *            游戏侧的appKey
		 */
		public Builder(String appId, String appKey) {
			this.appId = appId;
			this.appKey = appKey;
		}

		/**
		 * No field is checked here, so missing ids or keys are only noticed by the sign-in code
		 * that uses them.
		 */
		public SignInSettings create() {
			return new SignInSettings(this);
		}

		/**
		 * 是否设置为debug模式
		 * 
		 * @param debugMode
		 * @return
		 */
		public Builder setDebugMode(boolean debugMode) {
			this.debugMode = debugMode;
			return this;
		}

		/**
		 * 设置登陆界面返回是否后退
		 * 
		 * @param gobackEnable
		 * @return
		 */
		public Builder setGobackEnable(boolean gobackEnable) {
			this.gobackEnable = gobackEnable;
			return this;
		}

		/**
		 * 设置手机验证id
		 * <p>
		 * 需要配合type为mobileVerify
		 * </p>
		 * 
		 * @param mobileVerifyAppId
		 * @return
		 */
		public Builder setMobileVerifyAppId(String mobileVerifyAppId) {
			this.mobileVerifyAppId = mobileVerifyAppId;
			return this;
		}

		/**
		 * 设置手机认证key 即AppKey
		 * <p>
		 * 需要配合type为mobileVerify
		 * </p>
		 * 
		 * @param mobileVerifyAppKey
		 * @return
		 */
		public Builder setMobileVerifyAppKey(String mobileVerifyAppKey) {
			this.mobileVerifyAppKey = mobileVerifyAppKey;
			return this;
		}

		/**
		 * 设置快速手机登陆Id type不设置时默认使用快速登陆方式
		 * 
		 * @param phoneQuickAppId
		 * @return
		 */
		public Builder setPhoneQuickAppId(String phoneQuickAppId) {
			this.phoneQuickAppId = phoneQuickAppId;
			return this;
		}

		/**
		 * 设置快速手机登陆 appkey 配合setPhoneQuickAppId使用
		 * 
		 * @param phoneQuickAppKey
		 * @return
		 */
		public Builder setPhoneQuickAppKey(String phoneQuickAppKey) {
			this.phoneQuickAppKey = phoneQuickAppKey;
			return this;
		}

		/**
		 * 设置签到类型 默认是快速登陆方式
		 * 
		 * @param type
		 * @return
		 */
		public Builder setType(SignInType type) {
			this.type = type;
			return this;
		}
	}

}
