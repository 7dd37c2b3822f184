/*
 * Plain holder for one product's id, title and price, with one getter and one setter per field.
 * All five values, the numeric amount included, are stored as strings exactly as set. Nothing
 * converts, validates or formats them, so priceAmount and priceFormatted agree only if the caller
 * sets them consistently.
 */
package com.xiaomi.mgp.sdk.plugins.pay;

public class BelvaNixProduct {
    private String priceAmount;
    private String priceCurrencyCode;
    private String priceFormatted;
    private String productId;
    private String productTitle;

    public BelvaNixProduct() {
    }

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

    public void setPriceAmount(String priceAmount) {
        this.priceAmount = priceAmount;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public void setPriceFormatted(String priceFormatted) {
        this.priceFormatted = priceFormatted;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }
}
