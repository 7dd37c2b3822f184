/*
 * Server route paths for login, registration, username check and password update;
 * PFHttpHelper.synPost appends each one to the SDK base URL.
 */
package com.xiaomi.mgp.sdk.platformsdk.constant;

public class Constants {
    public static final String PF_MODIFY_ROUTER="/misdk/v2/updatepwd";
    public static final String PF_REGISTER_ROUTER="/misdk/v2/registerbynp";
    public static final String PF_VERIFY_USER="/misdk/v2/verifyusername";
    public static final String PF_LOGIN_ROUTER="/misdk/v2/loginbynp";
}
