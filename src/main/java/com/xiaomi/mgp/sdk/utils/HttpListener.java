package com.xiaomi.mgp.sdk.utils;

import org.json.JSONObject;

/**
 * Result of one server call made through HttpSender; called on the main thread.
 */
public interface HttpListener {
    void onSuccess(int code, JSONObject data, String msg);

    /**
     * Per the interface comment, both methods run on the main thread, so they may touch views.
     */
    void onFailed(int code, String msg);
}
