package com.xiaomi.mgp.sdk.view;

/**
 * The login choice screen.
 */
public interface IUserLoginView extends IBaseView {
}
