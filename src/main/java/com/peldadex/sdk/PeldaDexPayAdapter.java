/*
 * Supplies do-nothing defaults for four IPay methods, so a subclass overrides only the payment
 * calls it handles.
 */
package com.peldadex.sdk;

import java.util.List;

/**
 * 支付适配器，用来方便渠道接口实现
 */
public abstract class PeldaDexPayAdapter implements IPay {
    @Override
    public void pay(PayParams params) {
        // NOOP
    }

    @Override
    public void payCustom(PayParams payParams, String extension) {
        // NOOP
    }

    /**
     * Reports every method as unsupported until a subclass overrides it.
     */
    @Override
    public boolean isSupportMethod(String method) {
        // NOOP
        return false;
    }

    @Override
    public void fetchProducts(List<String> productList) {
        // NOOP
    }
}
