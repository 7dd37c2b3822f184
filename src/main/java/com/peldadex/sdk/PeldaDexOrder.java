/*
 * Plain bean describing a recharge order, handed to the game listener by
 * PeldaDexSDK.onRechargeResult; unset fields stay null.
 */
package com.peldadex.sdk;

/**
 * 充值订单信息
 */
public class PeldaDexOrder {
    private String orderID;
    private String productID;
    private String productName;
    /**
     * Free-form text that is carried through unchanged.
     */
    private String extension;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
