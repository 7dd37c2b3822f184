/*
 * Status and body of one POST, which Connection fills in directly through package-private fields.
 */
package com.xiaomi.mgp.sdk.utils.net;

/**
 * 描述：请求结果信息
 */

public class RequestResult {
    NetworkSuccessStatus mStatus;
    String mContent;

    public String getContent() {
        return mContent;
    }

    public NetworkSuccessStatus getStatus() {
        return mStatus;
    }
}
