/*
 * Base view contract, extended by the login, register and modify views, for showing toasts.
 */
package com.xiaomi.mgp.sdk.platformsdk.view;

/**
 * 公共类  登录或注册公用类
 *
 */

public interface IBaseView {
    void showToast(int id);
    void showToast(String msg);
}
