/*
 * Gathers the SDK's shared constants into one class with nested groups. It holds keys for the
 * login, pay and share types a game supports, request codes, numeric result codes for payment and
 * login steps, account-center module codes, login and pay channel ids, and relative server paths.
 * UrlPath turns those paths into full endpoints by appending them to its base URL. Login and pay
 * channel ids are separate number spaces, so the same integer means different things depending on
 * which group it is read against.
 */
package com.xiaomi.mgp.sdk.constants;

public class Constants {
	public static final float DIMAMOUNT = 0.6f;


	public static class Properties {
		/**
		 * 当前游戏支持的登录方式
		 */
		public static final String LOGIN_TYPES = "LOGIN_TYPES";

		/**
		 * 当前游戏支持的支付方式
		 */
		public static final String PAY_TYPES = "PAY_TYPES";

		/**
		 * 当前游戏支持的分享方式
		 */
		public static final String SHARE_TYPES = "SHARE_TYPES";
	}

	/**
	 * Each code here differs from every other one, so a result can be matched back to its request;
	 * a new code must stay distinct, including from the 51802 to 51808 run that steps by 2.
	 */
	public static class RequestCode {
		public final static int USER_RN_REGISTRATION_REQUEST = 8100;

		public final static int PAY_RN_REGISTRATION_REQUEST = 8200;

		public final static int NONE_RN_REGISTRATION_REQUEST = 8300;

		public final static int MODULE_RN_MANAGEMENT_REQUEST = 8400;

		public final static int USER_RN_MANAGEMENT_REQUEST = 8500;

		public final static int LOGIN_CHANNEL_GOOGLE = 9000;

		public final static int LOGIN_CHANNEL_FACEBOOK = 64206;

		public final static int PAY_CHANNEL_GOOGLE = 9001;

		public final static int SHARE_CHANNEL_FACEBOOK = 61009;

		public final static int LOGIN_USER_REQUEST = 51802;

		public final static int ACQUIRE_USER_REQUEST = 51804;

		public final static int PAY_ORDER_REQUEST = 51806;

		public final static int PermissionsRequestCode = 51808;
	}

	/**
	 * Payment result codes fill 510048 to 510058 with no gaps, but their numeric order differs
	 * from the order in which they are declared.
	 */
	public static class PurchaseCode {
		/**
		 * 成功获取支付渠道信息
		 */
		public static final int CODE_PAY_CHANNEL_SUCCESS = 510051;

		/**
		 * 支付渠道信息获取失败
		 */
		public static final int CODE_PAY_CHANNEL_FAILED = 510052;

		/**
		 * 支付渠道信息被用户取消
		 */
		public static final int CODE_PAY_CHANNEL_CANCEL = 510053;

		/**
		 * 当前支付渠道不支持支付
		 */
		public static final int CODE_PAY_CHANNEL_UNSUPPORT = 510050;

		/**
		 * 创建订单失败
		 */
		public static final int CODE_PAY_ORDER_CREATE_FAILED = 510048;

		/**
		 * 创建订单成功
		 */
		public static final int CODE_PAY_ORDER_CREATE_SUCCESS = 510049;

		/**
		 * 订单查询成功
		 */
		public static final int CODE_PAY_ORDER_QUERY_SUCCESS = 510054;

		/**
		 * 订单查询失败
		 */
		public static final int CODE_PAY_ORDER_QUERY_FAILED = 510055;

		/**
		 * 订单查询未知
		 */
		public static final int CODE_PAY_ORDER_QUERY_UNKNOWN = 510056;

		/**
		 * 订单校验通过
		 */
		public static final int CODE_PAY_ORDER_VALIDATE_SUCCESS = 510057;

		/**
		 * 订单校验失败
		 */
		public static final int CODE_PAY_ORDER_VALIDATE_FAILED = 510058;
	}

	/**
	 * Login result codes run from 510010 to 510016, just below the payment range, so the two
	 * groups cannot collide.
	 */
	public static class LoginUserCode {
		/**
		 * 登录渠道初始化成功
		 */
		public static final int CODE_LOGIN_CHANNEL_SUCCESS = 510011;

		/**
		 * 登录渠道初始化失败
		 */
		public static final int CODE_LOGIN_CHANNEL_FAILED = 510012;

		/**
		 * 登录渠道初始化取消
		 */
		public static final int CODE_LOGIN_CHANNEL_CANCEL = 510013;

		/**
		 * 登录成功
		 */
		public static final int CODE_LOGIN_OAUTH_SUCCESS = 510014;

		/**
		 * 登录失败
		 */
		public static final int CODE_LOGIN_OAUTH_FAILED = 510015;

		/**
		 * 登录过期
		 */
		public static final int CODE_LOGIN_OAUTH_EXPIRED = 510016;

		/**
		 * 登录渠道不支持
		 */
		public static final int CODE_LOGIN_CHANNEL_UNSUPPORT = 510010;
	}

	public static class CenterModuleCode {
		/**
		 * 中心模块 - 绑定
		 */
		public static final int CENTER_MODULE_BIND = 7001;

		/**
		 * 中心模块 - 切换账号
		 */
		public static final int CENTER_MODULE_MODIFY = 7002;

		/**
		 * 中心模块 - 认证
		 */
		public static final int CENTER_MODULE_REALNAME = 7003;
	}

	// 登录渠道
	public static final int USER_VISITOR = 100;

	/**
	 * Login channel ids are not consecutive (1, 4, 5, 9, 10, 13, 22, 23, and 100 for visitors), so
	 * they cannot serve as array indexes or be looped over as a range.
	 */
	public static final int USER_GOOGLE = 1;

	public static final int USER_FACEBOOK = 9;

	public static final int USER_WECHAT = 4;

	public static final int USER_TENCENTQQ = 5;

	public static final int USER_XIAOMI = 10;

	public static final int USER_PLATFORM = 13;

	public static final int USER_SIGN_IN_CUSTOM = 22;

	public static final int USER_SIGN_IN_PHONE = 23;

	// 支付渠道
	public static final int PAY_GOOGLEPAY = 1;
	/**
	 * Pay ids reuse login numbers: PAY_GOOGLEPAY equals USER_GOOGLE (1) and PAY_WEPAY equals
	 * USER_WECHAT (4), so a stored channel number needs its kind kept beside it.
	 */
	public static final int PAY_ALIPAY = 11;
	public static final int PAY_WEPAY = 4;

	/**
	 * These paths are protected, so only this package and subclasses can see them. They are
	 * relative with no leading slash, so the base URL they are appended to must end with a slash:
	 * a base ending in "api" plus "user/login" gives "apiuser/login".
	 */
	public static class SeverPath {
		protected static final String PATH_USER = "user/login";
		protected static final String PATH_VISITOR_FETCH = "user/canTouristLogin";

		protected static final String PATH_VISITOR_LOGIN = "user/touristLogin";
		protected static final String PATH_VISITOR_BINDING = "user/touristBind";
		protected static final String PATH_QUERYACCOUNTBIND = "user/queryAccountBind";
		protected static final String PATH_PLATFORMACCOUNTBIND = "user/platformAccountBind";
		protected static final String PATH_ORDER_CREATE = "order/createOrder";
		protected static final String PATH_ORDER_QUERY = "order/queryOrder";
		protected static final String PATH_PURCHASE_LIMITS = "order/rechargeLimitCheck";
		protected static final String PATH_REALNAME_QUERY = "user/queryUserRealname";
		protected static final String PATH_PROTECTION_UPDATE = "fatigue/updateUserStatus";
		protected static final String PATH_REALNAME_STRATGY_FETCH = "game/queryGameRealnameConfig";
		protected static final String PATH_PAY_CALLBACK_GOOGLE = "pay/googlepay/validateReceipt";
	}
}
