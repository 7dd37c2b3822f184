/*
 * Holds a purchase-limit response copied once from JSON, with getters and unchecked setters for
 * each field. The flags are stored values, not computed from the amounts: with an accumulated 500
 * and a monthly limit of 400, monthRechargeOverstop stays false unless the response or a setter
 * says otherwise. allowPay is also independent of both overstop flags.
 */
package com.xiaomi.mgp.sdk.plugins.protection.model;

import org.json.JSONObject;

public class PurchaseLimitsModel {
    // 年龄
    private int age;
    // 是否超过单笔最大支付金额
    private boolean singleRechargeOverstop;
    // 是否月累计支付金额超过最大限额
    private boolean monthRechargeOverstop;
    // 月累计充值
    private int monthRechargeAccumulative;
    // 单笔充值限额
    private int singleRechargeLimit;
    // 月充值限额
    private int monthRechargeLimit;
    // 是否允许支付
    private boolean allowPay;
    /**
     * Uses opt getters, so an absent number reads as 0 and an absent flag as false; a response
     * without allowPay therefore makes isAllowPay return false.
     */
    public PurchaseLimitsModel(JSONObject purchaseData){
        age = purchaseData.optInt("age");
        singleRechargeOverstop = purchaseData.optBoolean("singleRechargeOverstop");
        monthRechargeOverstop = purchaseData.optBoolean("monthRechargeOverstop");
        monthRechargeAccumulative = purchaseData.optInt("monthRechargeAccumulative");
        singleRechargeLimit = purchaseData.optInt("singleRechargeLimit");
        monthRechargeLimit = purchaseData.optInt("monthRechargeLimit");
        allowPay = purchaseData.optBoolean("allowPay");
    }

    public int getAge() {
        return age;
    }

    public int getMonthRechargeAccumulative() {
        return monthRechargeAccumulative;
    }

    public int getMonthRechargeLimit() {
        return monthRechargeLimit;
    }

    public int getSingleRechargeLimit() {
        return singleRechargeLimit;
    }

    public boolean isAllowPay() {
        return allowPay;
    }

    public boolean isMonthRechargeOverstop() {
        return monthRechargeOverstop;
    }

    public boolean isSingleRechargeOverstop() {
        return singleRechargeOverstop;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAllowPay(boolean allowPay) {
        this.allowPay = allowPay;
    }

    /**
     * Overwrites only the accumulated amount; monthRechargeOverstop is not recomputed.
     */
    public void setMonthRechargeAccumulative(int monthRechargeAccumulative) {
        this.monthRechargeAccumulative = monthRechargeAccumulative;
    }

    public void setMonthRechargeLimit(int monthRechargeLimit) {
        this.monthRechargeLimit = monthRechargeLimit;
    }

    public void setMonthRechargeOverstop(boolean monthRechargeOverstop) {
        this.monthRechargeOverstop = monthRechargeOverstop;
    }

    public void setSingleRechargeLimit(int singleRechargeLimit) {
        this.singleRechargeLimit = singleRechargeLimit;
    }

    public void setSingleRechargeOverstop(boolean singleRechargeOverstop) {
        this.singleRechargeOverstop = singleRechargeOverstop;
    }
}
