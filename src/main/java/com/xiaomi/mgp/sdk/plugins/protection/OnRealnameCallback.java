/*
 * Declares two callbacks that report real-name verification success or failure.
 */
package com.xiaomi.mgp.sdk.plugins.protection;

public interface OnRealnameCallback {
    public void onRealnameSuccess();
    public void onRealnameFailed();
}
