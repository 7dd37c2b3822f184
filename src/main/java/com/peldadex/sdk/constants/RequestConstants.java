/*
 * Collects string keys for request and statistics fields, such as app and channel ids, SDK version
 * and identifier, and device details.
 */
package com.peldadex.sdk.constants;

public class RequestConstants {
    /**
     * Each value is the exact key text, case included; changing a string changes the key wherever
     * the constant is used, while renaming the constant does not.
     */
    public static final String DATA = "data";
    public static final String EXTENSION = "extension";
    public static final String APPID = "appID";
    public static final String CHANNELID = "channelID";
    public static final String SUBCHANNELID = "subChannelID";
    public static final String CHANNELCONFIGDESCID = "channelConfigDescId";
    public static final String SDK_VERSON_CODE = "sdkVersionCode";
    public static final String SDK_UNIQUE_IDENTIFY = "uniqueIdentify";
    public static final String MANUFACTURER = "manufacturer";
    public static final String PRODUCT = "product";
    public static final String BRAND = "brand";
    public static final String MODEL = "model";

    /**
     * User and Android ids use camel-case keys, while the statistics keys below are mostly short
     * lowercase names.
     */
    public static final String USER_ID = "userId";
    public static final String ANDROID_ID = "androidId";
    /** 手机系统语言版本 */
    public static final String STATISTICS_LANG = "lang";

    public static final String STATISTICS_UA = "ua";
    public static final String STATISTICS_LOCATION = "location";

    /** 设备唯一标识 */
    public static final String STATISTICS_DEVICE_ID = "deviceID";

    /** 终端唯一编号 */
    public static final String STATISTICS_UUID = "uuid";

    public static final String STATISTICS_DEVICEINFO = "deviceInfo";
}
