/*
 * Holds one product's identity and price as plain strings, read and written through getters and
 * setters that do no validation or conversion.
 */
package com.peldadex.sdk;

public class PeldaDexProduct {
    /**
     * Every field stays null until its setter is called.
     */
    private String productId;
    private String productTitle;
    /**
     * The price is kept three ways, as amount, currency code and formatted text, and the setters
     * never check that they agree.
     */
    private String priceAmount;
    private String priceCurrencyCode;
    private String priceFormatted;

    public String getPriceAmount() {
        return priceAmount;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getPriceFormatted() {
        return priceFormatted;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setPriceAmount(String value) {
        priceAmount = value;
    }

    public void setPriceCurrencyCode(String value) {
        priceCurrencyCode = value;
    }

    public void setPriceFormatted(String value) {
        priceFormatted = value;
    }

    public void setProductId(String value) {
        productId = value;
    }

    public void setProductTitle(String title) {
        productTitle = title;
    }
}
