package com.xiaomi.mgp.sdk.view;

/**
 * What every presenter may ask of its view.
 */
public interface IBaseView {
    /**
     * Every view here shows it as a short Toast.
     */
    void showToast(String msg);
}
