/*
 * Contract that each payment channel implements. init prepares the channel with the activity and
 * configurations, and pay starts a purchase whose outcome goes to OnPurchasePayCallback. It also
 * declares lifecycle hooks and product lookup. AliPay and WechatPay implement it.
 */
package com.xiaomi.mgp.sdk.plugins.pay;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.mgp.sdk.SDKConfigurations;
import com.xiaomi.mgp.sdk.presenter.PayProxy;

import java.util.List;

public interface IPay {

    void init(Activity context, SDKConfigurations sdkConfigurations);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void pay(Activity context, BelvaNixOrder order, OnPurchasePayCallback onPurchasePayCallback);

    void queryProducts(Activity activity, List<String> productIds, PayProxy.OnQueryProductsListener onQueryProductsListener);
}
