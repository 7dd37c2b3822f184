/*
 * Payment implementation that performs no payment: each call only shows a long Toast on
 * PeldaDexSDK's context confirming that the interface was reached. It claims support for every
 * method, so payment flows can be exercised end to end.
 */
package com.peldadex.sdk.impl;

import android.widget.Toast;

import com.peldadex.sdk.IPay;
import com.peldadex.sdk.PayParams;
import com.peldadex.sdk.PeldaDexSDK;

import java.util.List;

public class SimpleDefaultPay implements IPay {

    @Override
    public void pay(PayParams params) {
        // Needs the context from PeldaDexSDK to be available when called. Toast.show must run on a
        // thread with a Looper.
        Toast.makeText(PeldaDexSDK.getInstance().getContext(),
                "调用[支付接口-pay]接口成功，PayParams中的参数，除了extension，其他的请都赋值，最后还需要经过打包工具来打出最终的渠道包",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Returns true for every method name, including null, so callers never take an
        // unsupported-method branch.
        return true;
    }

    /**
     * payType is ignored; the behaviour matches pay apart from the message.
     */
    @Override
    public void payCustom(PayParams params, String payType) {
        Toast.makeText(PeldaDexSDK.getInstance().getContext(),
                "调用[支付接口-payCustom]接口成功，PayParams中的参数，除了extension，其他的请都赋值，最后还需要经过打包工具来打出最终的渠道包",
                Toast.LENGTH_LONG).show();
    }

    /**
     * The product list is not read; only a confirmation Toast is shown, so no product results are
     * produced.
     */
    @Override
    public void fetchProducts(List<String> productlist) {
        Toast.makeText(PeldaDexSDK.getInstance().getContext(),
                "调用[查询商品列表]接口成功", Toast.LENGTH_LONG).show();
    }
}
