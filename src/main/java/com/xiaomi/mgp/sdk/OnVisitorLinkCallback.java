package com.xiaomi.mgp.sdk;

/**
 * linkResult tells whether the visitor account was linked; channel names the channel used.
 */
public interface OnVisitorLinkCallback {
    void onVisitorLinkFinished(boolean linkResult, String channel);
}
