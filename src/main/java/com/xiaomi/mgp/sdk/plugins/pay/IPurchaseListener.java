package com.xiaomi.mgp.sdk.plugins.pay;

import android.app.Activity;

/**
 * 支付结果监听接口
 */
public interface IPurchaseListener {

    /**
     * 支付结果的回调
     *
     * @param message   错误信息
     */
    void onPurchaseCompleted(int channelId, int requestCode, int resultCode, String message);

    /**
     * 支付前回调
     */
    void onPurchasePreparing(Activity context, int channelId, BelvaNixOrder order);
}
