/*
 * Contract a pay plugin implements; isSupportMethod lets callers check a method name before using
 * it.
 */
package com.peldadex.sdk;

import java.util.List;

/**
 * 支付插件接口
 */
public interface IPay {
    void pay(PayParams params);

    void payCustom(PayParams params, String extension);

    void fetchProducts(List<String> productList);

    boolean isSupportMethod(String method);
}
