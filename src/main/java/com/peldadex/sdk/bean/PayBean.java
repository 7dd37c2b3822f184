/*
 * Assembles a payment event record. A Builder collects tip, ref tip, result, failure reason, order
 * id and method, and build() hands the builder to the private constructor. The constructor fixes
 * the event name to the PAY type and copies each value in through the public setters, which stay
 * usable after build.
 */
package com.peldadex.sdk.bean;

import com.peldadex.sdk.ParamsName;
import com.peldadex.sdk.analytics.AConstants;
import com.peldadex.sdk.analytics.EventType;

class PayBean extends BaseEntity {

    @ParamsName("pay_fail_reason")
    private int payFailReason;
    @ParamsName("pay_method")
    private int payMethod;
    @ParamsName("order_id")
    private String payOrderId;
    @ParamsName("pay_result")
    private int payResult;

    private PayBean(Builder builder) {
        // This empty value is overwritten below by the builder's order id, which is empty unless
        // setpayOrderId was called; a null given to the builder is stored as null.
        payOrderId = "";
        // The event name comes from the type, not the builder, so every record built here reports
        // the PAY event.
        setEvent(EventType.PAY.getName());
        setTip(builder.tip);
        setRefTip(builder.refTip);
        setPayResult(builder.payResult);
        setPayFailReason(builder.payFailReason);
        setPayOrderId(builder.payOrderId);
        setPayMethod(builder.payMethod);
    }

    public int getPayFailReason() {
        return payFailReason;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public int getPayResult() {
        return payResult;
    }

    public void setPayFailReason(int reason) {
        payFailReason = reason;
    }

    public void setPayMethod(int method) {
        payMethod = method;
    }

    public void setPayOrderId(String orderId) {
        payOrderId = orderId;
    }

    public void setPayResult(int result) {
        payResult = result;
    }

    static final class Builder {
        private String tip;
        private String refTip;
        private int payResult;
        private int payFailReason;
        private String payOrderId;
        private int payMethod;

        /**
         * Integer fields start at AConstants.DEFAULT_VALUE, and tip and order id start as empty
         * strings; refTip gets no default, so it reaches the record as null unless setRefTip is
         * called.
         */
        public Builder() {
            tip = "";
            payResult = AConstants.DEFAULT_VALUE;
            payFailReason = AConstants.DEFAULT_VALUE;
            payOrderId = "";
            payMethod = AConstants.DEFAULT_VALUE;
        }

        public PayBean build() {
            return new PayBean(this);
        }

        public Builder setPayFailReason(int reason) {
            payFailReason = reason;
            return this;
        }

        public Builder setPayMethod(int method) {
            payMethod = method;
            return this;
        }

        public Builder setPayResult(int result) {
            payResult = result;
            return this;
        }

        public Builder setRefTip(String value) {
            refTip = value;
            return this;
        }

        public Builder setTip(String value) {
            tip = value;
            return this;
        }

        public Builder setpayOrderId(String orderId) {
            payOrderId = orderId;
            return this;
        }
    }

}
