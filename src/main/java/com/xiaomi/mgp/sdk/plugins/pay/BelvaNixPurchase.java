/*
 * Fixed record of one transaction's channel id, order id, product id, product name and creation
 * time. Every value is set once by the constructor and exposed only through getters. Every field
 * is a primitive or a String, so instances can go through Java object serialization.
 */
package com.xiaomi.mgp.sdk.plugins.pay;

import java.io.Serializable;

public class BelvaNixPurchase implements Serializable {
    private int channelId;
    /**
     * Passed through unchanged from the constructor; its unit is whatever the caller supplies.
     */
    private long createtime;
    private String orderId;
    private String productId;
    private String productName;

    /**
     * 构造一个具体的交易记录
     *
     * @param channelId   支付渠道
     * @param orderId     订单号
     * @param productId   商品ID
     * @param productName 商品名称
     * @param createtime  创建时间
     */
    public BelvaNixPurchase(int channelId, String orderId, String productId, String productName, long createtime) {
        this.channelId = channelId;
        this.orderId = orderId;
        this.productId = productId;
        this.productName = productName;
        this.createtime = createtime;
    }

    public int getChannelId() {
        return this.channelId;
    }

    public long getCreatetime() {
        return this.createtime;
    }

    /**
     * 获取订单号
     */
    public String getOrderId() {
        return this.orderId;
    }

    /**
     * 获取商品ID
     */
    public String getProductId() {
        return this.productId;
    }

    /**
     * 获取商品名称
     */
    public String getProductName() {
        return this.productName;
    }
}
