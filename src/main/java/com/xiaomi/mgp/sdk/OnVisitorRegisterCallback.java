package com.xiaomi.mgp.sdk;

/**
 * createSuccess tells whether the visitor account was created; str holds the accompanying detail.
 */
public interface OnVisitorRegisterCallback {
    void OnVisitorRegisterFinished(boolean createSuccess, String str);
}
