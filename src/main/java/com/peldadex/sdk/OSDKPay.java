/*
 * Exposes payment through the plugin interface by delegating each call to the OSDK singleton,
 * which converts the price and builds the platform order.
 */
package com.peldadex.sdk;

import com.peldadex.sdk.utils.Arrays;

import java.util.List;

public class OSDKPay implements IPay {

    /**
     * isSupportMethod answers true only for these two exact names, since the comparison is against
     * this array.
     */
    private String[] supportedMethods = {"pay","payCustom"};
    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(supportedMethods, method);
    }

    @Override
    public void pay(PayParams payParams) {
        OSDK.getInstance().pay(payParams);
    }

    @Override
    public void payCustom(PayParams payParams, String custom) {
        //自定义参数不使用，按普通支付处理
        OSDK.getInstance().pay(payParams);
    }

    @Override
    public void fetchProducts(List<String> skuIds) {
        OSDK.getInstance().fetchProducts(skuIds);
    }
}
