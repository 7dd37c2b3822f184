/*
 * Builds full server endpoint URLs from one lazily created shared instance. setBaseUrl stores a
 * base string, and each endpoint method joins that base with a relative path from
 * Constants.SeverPath at call time. The base must be set before any URL is requested; otherwise
 * string concatenation adds a "null" prefix, so login() returns "nulluser/login".
 */
package com.xiaomi.mgp.sdk.constants;

public class UrlPath {
	private static UrlPath mInstance;
	private String baseurl;

	public static UrlPath getInstance() {
		if (mInstance == null) {
			mInstance = new UrlPath();
		}
		return mInstance;
	}

	private UrlPath(){}

	public String login() {
		return baseurl + Constants.SeverPath.PATH_USER;
	}

	public String canTouristLogin() {
		return baseurl + Constants.SeverPath.PATH_VISITOR_FETCH;
	}

	public String touristLogin() {
		return baseurl + Constants.SeverPath.PATH_VISITOR_LOGIN;
	}

	public String touristBind() {
		return baseurl + Constants.SeverPath.PATH_VISITOR_BINDING;
	}

	public String queryAccountBind() {
		return baseurl + Constants.SeverPath.PATH_QUERYACCOUNTBIND;
	}

	public String platformAccountBind() {
		return baseurl + Constants.SeverPath.PATH_PLATFORMACCOUNTBIND;
	}

	public String createOrder() {
		return baseurl + Constants.SeverPath.PATH_ORDER_CREATE;
	}

	public String queryOrder() {
		return baseurl + Constants.SeverPath.PATH_ORDER_QUERY;
	}

	public String queryPurchaseLimits() {
		return baseurl + Constants.SeverPath.PATH_PURCHASE_LIMITS;
	}

	public String queryRealnameState() {
		return baseurl + Constants.SeverPath.PATH_REALNAME_QUERY;
	}

	public String updateProtectionInfo() {
		return baseurl + Constants.SeverPath.PATH_PROTECTION_UPDATE;
	}

	public String fetchRealnameStratgy() {
		return baseurl + Constants.SeverPath.PATH_REALNAME_STRATGY_FETCH;
	}

	public String validateReceipt() {
		return baseurl + Constants.SeverPath.PATH_PAY_CALLBACK_GOOGLE;
	}

	public String getBaseurl() {
		return baseurl;
	}

	/**
	 * URLs are built on each call, so a new base applies to every later request, while strings
	 * returned earlier keep the old base.
	 */
	public void setBaseUrl(String baseurl) {
		this.baseurl = baseurl;
	}
}
