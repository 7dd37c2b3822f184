/*
 * Holds the app identity and reporting settings that ReportSDK reads during init. Instances come
 * from the nested Builder, which requires only the app id and key and gives every other field a
 * default. The constructor copies each Builder field once, so changing the Builder afterwards does
 * not touch a ReportConfigs already created. Only the user id and the report type can change after
 * creation, and ReportSDK switches the type to advertise-event mode once its ad configuration
 * request succeeds.
 */
package com.peldadex.sdk;

public class ReportConfigs {
	
	/**
	 * 数据上报类型
	 */
	public enum ReportType{
		Report_analyse_default,//用户行为事件采集
		Report_advertise_event//广告事件采集
	}

	private final String appId;
	private final String appKey;
	private String appPriKey;
	private String appPubKey;
	private String appVersion;
	private String appUserId;
	/**
	 * Decides whether ReportSDK.init requests ad configuration: any value other than
	 * Report_analyse_default triggers the request.
	 */
	private ReportType type;
	private int channelId;
	private int subChannelId;
	private String channelDesc;
	private String subChannelDesc;
	private boolean isLogEnable;
	private String reportAppId;
	private String reportAppKey;
	
	/**
	 * A null builder throws NullPointerException on the first field read; no field is validated
	 * here.
	 */
	public ReportConfigs(Builder builder) {
		appId = builder.appId;
		appKey = builder.appKey;
		appPriKey = builder.appPriKey;
		appPubKey = builder.appPubKey;
		appVersion = builder.appVersion;
		appUserId = builder.appUserId;
		type = builder.type;
		channelId = builder.channelId;
		subChannelId = builder.subChannelId;
		channelDesc = builder.channelDesc;
		subChannelDesc = builder.subChannelDesc;
		isLogEnable = builder.isLogEnable;
		reportAppId = builder.reportAppId;
		reportAppKey = builder.reportAppKey;
	}
	/**
	 * @return the appId
	 */
	public String getAppId() {
		return appId;
	}
	/**
	 * @return the appKey
	 */
	public String getAppKey() {
		return appKey;
	}
	/**
	 * @return the appPriKey
	 */
	public String getAppPriKey() {
		return appPriKey;
	}
	/**
	 * @return the appPubKey
	 */
	public String getAppPubKey() {
		return appPubKey;
	}
	/**
	 * @return the appUserId
	 */
	public String getAppUserId() {
		return appUserId;
	}
	/**
	 * 
	 * @param appUserId 用户ID
	 */
	public void setAppUserId(String appUserId) {
		// No code here reads this value apart from the getter, and toString leaves it out.
		this.appUserId = appUserId;
	}
	/**
	 * @return the appVersion
	 */
	public String getAppVersion() {
		return appVersion;
	}
	/**
	 * @return the channelDesc
	 */
	public String getChannelDesc() {
		return channelDesc;
	}
	/**
	 * @return the channelId
	 */
	public int getChannelId() {
		return channelId;
	}
	/**
	 * @return the reportAppId
	 */
	public String getReportAppId() {
		return reportAppId;
	}
	/**
	 * @return the reportAppKey
	 */
	public String getReportAppKey() {
		return reportAppKey;
	}
	/**
	 * @return the subChannelDesc
	 */
	public String getSubChannelDesc() {
		return subChannelDesc;
	}
	/**
	 * @return the subChannelId
	 */
	public int getSubChannelId() {
		return subChannelId;
	}
	/**
	 * @return the type
	 */
	public ReportType getType() {
		return type;
	}
	
	/**
	 * ReportSDK calls this from its ad-config success callback, so the type read after init can
	 * differ from the one the Builder set.
	 */
	public void setType(ReportType type){
		this.type = type;
	}
	
	/**
	 * @return the isLogEnable
	 */
	public boolean isLogEnable() {
		return isLogEnable;
	}
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// secret keys are masked so they never end up in logs
		return "ReportConfigs [appId =" + appId + ",appKey =" + (appKey == null ? null : "***") + ",appPriKey =" + (appPriKey == null ? null : "***") + ",appPubKey =" + appPubKey + ",appVersion ="
				+ appVersion + ",type =" + type + ",channelId =" + channelId + ",subChannelId =" + subChannelId + ",channelDesc =" + channelDesc + ",subChannelDesc =" + subChannelDesc + "]";
	}
	
	/**
	 * Each setter returns this so calls can be chained before create. appPriKey, appPubKey and
	 * appVersion have no default and stay null unless set.
	 */
	public static class Builder {
		private final String appId;
		private final String appKey;
		private String appPriKey;
		private String appPubKey;
		private String appVersion;
		/**
		 * Defaults to the literal "unknown" when the caller never supplies a user id.
		 */
		private String appUserId = "unknown";
		private ReportType type = ReportType.Report_analyse_default;
		private int channelId = 181000;
		private int subChannelId = 0;
		/**
		 * Sent as is as channelConfigDescId in ReportSDK's ad-config request unless replaced.
		 */
		private String channelDesc = "defualt";
		private String subChannelDesc = "0";
		private  boolean isLogEnable = true;
		/**
		 * Together with reportAppKey, this is passed to OneReporter.init, so an unset pair arrives
		 * there as "0" and "0".
		 */
		private String reportAppId = "0";
		private String reportAppKey = "0";

		/**
		 * Neither argument is checked, so a null id or key is stored as given.
		 */
		public Builder(String appId, String appKey) {
			this.appId = appId;
			this.appKey = appKey;
		}

		/**
		 * 自定义生成接口对应的实例
		 * @return A built instance of {@link ReportConfigs}.
		 */
		
		public ReportConfigs create() {
			// Each call builds a new ReportConfigs from the Builder's current state, so one
			// Builder can produce several independent configs.
			return new ReportConfigs(this);
		}

		public Builder setAppPriKey(String appPriKey) {
			this.appPriKey = appPriKey;
			return this;
		}

		public Builder setAppPubKey(String appPubKey) {
			this.appPubKey = appPubKey;
			return this;
		}

		public Builder setAppUserId(String v) {
			this.appUserId = v;
			return this;
		}

		public Builder setAppVersion(String version) {
			this.appVersion = version;
			return this;
		}

		public Builder setChannelDesc(String channelDesc) {
			this.channelDesc = channelDesc;
			return this;
		}

		public Builder setChannelId(int channelId) {
			this.channelId = channelId;
			return this;
		}

		public Builder setLogEnable(boolean isLogEnable) {
			this.isLogEnable = isLogEnable;
			return this;
		}

		public Builder setReportAppId(String reportAppId) {
			this.reportAppId = reportAppId;
			return this;
		}

		public Builder setReportAppKey(String reportAppKey) {
			this.reportAppKey = reportAppKey;
			return this;
		}

		public Builder setSubChannelDesc(String subChannelDesc) {
			this.subChannelDesc = subChannelDesc;
			return this;
		}

		public Builder setSubChannelId(int subChannelId) {
			this.subChannelId = subChannelId;
			return this;
		}
		/**
		 * Choosing Report_advertise_event here makes ReportSDK.init fetch ad configuration
		 * straight away.
		 */
		public Builder setType(ReportType type){
			this.type = type;
			return this;
		}
	}

}
