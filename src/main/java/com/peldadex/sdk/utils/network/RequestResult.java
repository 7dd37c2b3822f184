/*
 * Holds one request's status and body text, both set directly by Connection; the body is set only
 * on a 200 response, and callers read the HTTP code from Connection.getResponseCode.
 */
package com.peldadex.sdk.utils.network;

public class RequestResult {

    NetworkSuccessStatus mStatus;
    
    String mContent;
    
    int responseCode = -1;
    
    public String getContent() {
        return mContent;
    }
    
    public int getResponseCode() {
        return responseCode;
    }

    public NetworkSuccessStatus getStatus() {
        return mStatus;
    }
}
