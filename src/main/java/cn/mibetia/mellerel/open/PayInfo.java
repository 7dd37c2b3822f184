/*
 * Mutable bean the game fills through setters before calling SuperPlatform.pay, which reads each
 * getter once to build the channel's PayParams; nothing is validated here.
 */
package cn.mibetia.mellerel.open;

/**
 * One purchase: price in yuan, product name and count, server id and the game's custom info.
 */
public class PayInfo {
    /**
     * Whole yuan; pay widens it to the double price of PayParams, so 6 becomes 6.0.
     */
    private int price;
    private String productName;
    private String serverId;
    /**
     * pay wraps this in a JSON object under the key cp_user_info and sends it as the order
     * extension.
     */
    private String cutsomInfo;
    /**
     * Passed on as the coin count of the order.
     */
    private int productNumber;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getCutsomInfo() {
        return cutsomInfo;
    }

    public void setCutsomInfo(String cutsomInfo) {
        this.cutsomInfo = cutsomInfo;
    }

    public int getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }
}
