/*
 * Holds one order's product, price, merchant and channel data and carries it between Android
 * components as a Parcelable. Callers fill it through setters. AliPay and WechatPay read only
 * getExtension, which they parse as a JSON object of payment parameters. writeToParcel and the
 * Parcel constructor must list the same values in the same order. equals and hashCode compare and
 * hash orderId alone.
 */
package com.xiaomi.mgp.sdk.plugins.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单
 */
public class BelvaNixOrder implements Parcelable {
    /**
     * Android's Parcelable mechanism uses this static CREATOR to rebuild orders from a parcel;
     * newArray only allocates an empty array of the given size.
     */
    public static final Creator<BelvaNixOrder> CREATOR = new Creator<BelvaNixOrder>() {
        public BelvaNixOrder createFromParcel(Parcel source) {
            return new BelvaNixOrder(source);
        }

        public BelvaNixOrder[] newArray(int size) {
            return new BelvaNixOrder[size];
        }
    };

    private String orderId;                     //订单号
    private long createtime;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * quantity and money are kept as strings; nothing in this class parses or validates them.
     */
    private String quantity;                    //商品数量
    private String money;                       //支付金额
    private String currencyType;

    private String extraInfo;
    private String cpOrderId;
    private String cpTransparent;
    private String extension;
    /**
     * Stays -1 until setChannelId is called or a parcel supplies a value.
     */
    private int channelId = -1;                 //支付渠道
    /**
     * Has no accessor and is neither written to nor read from the parcel, so a rebuilt order holds
     * 0 here.
     */
    private int stateCode;

    public BelvaNixOrder() {
    }

    /**
     * Reads thirteen values in exactly the order writeToParcel writes them. currencyType comes
     * after extension, not in declaration order. Reordering either method alone would shift every
     * later value into the wrong field.
     */
    protected BelvaNixOrder(Parcel in) {
        this.orderId = in.readString();
        this.createtime = in.readLong();
        this.productId = in.readString();
        this.productName = in.readString();
        this.productDesc = in.readString();
        this.quantity = in.readString();
        this.money = in.readString();
        this.extraInfo = in.readString();
        this.cpOrderId = in.readString();
        this.cpTransparent = in.readString();
        this.extension = in.readString();
        this.currencyType = in.readString();
        this.channelId = in.readInt();
    }

    public int getChannelId() {
        return channelId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getCpTransparent() {
        return cpTransparent;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getExtension() {
        return extension;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCpTransparent(String cpTransparent) {
        this.cpTransparent = cpTransparent;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeLong(this.createtime);
        dest.writeString(this.productId);
        dest.writeString(this.productName);
        dest.writeString(this.productDesc);
        dest.writeString(this.quantity);
        dest.writeString(this.money);
        dest.writeString(this.extraInfo);
        dest.writeString(this.cpOrderId);
        dest.writeString(this.cpTransparent);
        dest.writeString(this.extension);
        dest.writeString(this.currencyType);
        dest.writeInt(this.channelId);
    }

    @Override
    public int hashCode() {
        // Hashes only orderId, which keeps it consistent with equals; an order without an orderId
        // hashes to 0.
        return orderId != null ? orderId.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (null == obj || getClass() != obj.getClass())
            return false;

        BelvaNixOrder another = (BelvaNixOrder) obj;
        // Two orders are equal when their orderIds are equal, whatever their other fields hold;
        // two fresh new BelvaNixOrder() instances are equal because both orderIds are null.
        return null != orderId ? orderId.equals(another.orderId) : null == another.orderId;
    }
}
