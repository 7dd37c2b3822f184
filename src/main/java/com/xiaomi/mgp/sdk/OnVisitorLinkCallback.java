package com.xiaomi.mgp.sdk;

/**
 * linkResult tells whether the visitor account was linked; userId is the user id the link answered.
 */
public interface OnVisitorLinkCallback {
    void onVisitorLinkFinished(boolean linkResult, String userId);
}
