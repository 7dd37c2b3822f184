/*
 * Actions a payment view forwards: cancel the purchase, or pay an order through a chosen channel.
 */
package com.xiaomi.mgp.sdk.presenter;

import com.xiaomi.mgp.sdk.plugins.pay.BelvaNixOrder;

public interface IPurchasePresenter {
    void onPurchaseCancel();

    void onPurchasePay(int channelId, BelvaNixOrder order);
}
