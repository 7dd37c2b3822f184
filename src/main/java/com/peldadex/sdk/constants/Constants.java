/*
 * Holds the web page addresses for support, feedback, FAQ, privacy and contact pages, the privacy
 * submission endpoint, and the two privacy dialog types that PrivacyDialog switches on.
 */
package com.peldadex.sdk.constants;

public class Constants {
    public static final String URL_CUSTOMER_SERVICE = "https://static.sdk-vendor.example/game/gamepub/zc_customer_service/index.html";
    public static final String URL_ADD_FEEDBACK = "https://static.sdk-vendor.example/game/gamepub/feedback/index.html";
    public static final String URL_ADD_FAQ = "https://static.sdk-vendor.example/game/gamepub/fxSdk/faq/index.html";
    public static final String URL_ADD_PRIVACY = "https://static.sdk-vendor.example/game/gamepub/fxSdk/privacy/index.html";
    public static final String URL_ADD_CONTACT_US = "https://static.sdk-vendor.example/game/gamepub/fxSdk/cuService/index.html";
    /**
     * The address ends at the signature query parameter, so callers append the signature string
     * directly.
     */
    public static final String URL_ADD_SUBMIT_PRIVACY = "https://community.sdk-vendor.example/scorpio-msg/api/msg/privacy/v1/user?signature=";

    public static final int PRIVACY_TYPE_DEFAULT = 0;//单按钮隐私弹窗，默认类型
    public static final int PRIVACY_TYPE_MULTIPLE = 1;//带同意与拒绝按钮的隐私弹窗
}
