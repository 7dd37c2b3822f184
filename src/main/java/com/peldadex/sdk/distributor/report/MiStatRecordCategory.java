/*
 * Holds the category name used when recording analytics count events.
 */
package com.peldadex.sdk.distributor.report;

public class MiStatRecordCategory {

    //渠道打点
    public static final String MGP_SDK_BUSINESS = "mgp_sdk_business";


}
