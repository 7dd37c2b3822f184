package com.peldadex.sdk.module.login.listener;

/**
 * View contract for showing a toast from text or resource id.
 */
public interface IBaseView {
    void showToast(String msg);
    void showToast(int resId);

}
