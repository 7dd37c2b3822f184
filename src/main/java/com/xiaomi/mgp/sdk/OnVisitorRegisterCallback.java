package com.xiaomi.mgp.sdk;

/**
 * createSuccess tells whether the visitor account was created; visitorId names it.
 */
public interface OnVisitorRegisterCallback {
    void OnVisitorRegisterFinished(boolean createSuccess, String visitorId);
}
