/*
 * Holds the string keys that identify SDK views: login, visitor, user center, acquire, purchase
 * and protection screens, plus CLASS_KEY.
 */
package com.xiaomi.mgp.sdk.utils;

/**
 * Key values of class name of the views
 */

public class ViewsClassKey {
    /**
     * The fields are public and not final, so any code can reassign them and change every lookup
     * that uses them.
     */
    public static String CLASS_KEY = "CLASS_KEY";

    public static String KEY_USER_LOGIN_VIEW = "KEY_USER_LOGIN_VIEW";
    public static String KEY_USER_VISITOR_VIEW = "KEY_USER_VISITOR_VIEW";
    public static String KEY_USER_CENTER_VIEW = "KEY_USER_CENTER_VIEW";
    public static String KEY_USER_ACQUIRE_VIEW = "KEY_USER_ACQUIRE_VIEW";

    public static String KEY_PURCHASE_PAY_VIEW = "KEY_PURCHASE_PAY_VIEW";

    public static String KEY_PROTECTION_VISITOR = "KEY_PROTECTION_VISITOR";
    public static String KEY_PROTECTION_REGISTER = "KEY_PROTECTION_REGISTER";
    public static String KEY_PTOTECTION_COMMON = "KEY_PROTECTION_COMMON";
}
