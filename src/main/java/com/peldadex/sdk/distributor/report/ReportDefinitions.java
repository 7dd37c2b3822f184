/*
 * Integer codes for reporting events: the starts and outcomes of login, init and payment, a timing
 * event and two codes in the 4090s. Login uses 1, 10, 11 and 20, init uses 12 to 14, and payment
 * uses 110 and 120 to 123; no two constants share a value.
 */
package com.peldadex.sdk.distributor.report;

public class ReportDefinitions {
    public static final int NLOGIN_START    = 1;
    public static final int NPAY_START      = 110;

    public static final int NINIT_START     = 12;
    public static final int NLOGIN_FAIL     = 10;
    public static final int NLOGIN_CANCEL   = 11;
    public static final int NINIT_FAIL      = 13;
    public static final int NINIT_SUCCESS   = 14;
    public static final int NLOGIN_SUCCESS   = 20;
    public static final int NPAY_CREATE_ORDER   = 120;
    public static final int NPAY_FINISH_ORDER   = 121;
    public static final int NPAY_CANCEL_ORDER   = 122;
    public static final int NPAY_FAIL_ORDER   = 123;
    public static final int NKEY_PATH_BY_CP = 4091;   // CP自己的StatService 打点
    public static final int NLOGIN_CRASH_EXCEPTION = 4090;

    // time  事件
    public static final int NFRONT_TIME = 2001;

}
