/*
 * Possible outcomes of a POST; doPost sets only OK, NOT_OK, NO_ANYMORE, IO_ERROR and URL_NONE.
 */
package com.xiaomi.mgp.sdk.utils.net;

public enum NetworkSuccessStatus {

    FIRST_REQUEST,

    /**
     * 返回正常，调用成功
     */
    OK,

    /**
     * 返回码不是200，调用失败
     */
    NOT_OK,

    RESULT_EMPTY_ERROR,

    /**
     * 请求过程中出现异常
     */
    NO_ANYMORE,

    /**
     * 网络超时
     */
    IO_ERROR,

    /**
     * URL为空
     */
    URL_NONE

}
