package com.xiaomi.mgp.sdk.view;

/**
 * The user centre screen.
 */
public interface ICenterView extends IBaseView {
}
