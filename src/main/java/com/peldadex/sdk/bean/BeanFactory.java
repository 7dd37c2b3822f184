/*
 * Static shortcuts that build analytics entities through each bean's builder and return them as
 * BaseEntity. Each overload sets only the values it takes, and every other value keeps the
 * builder's default, such as AConstants.DEFAULT_VALUE for a LoginBean's result and method. Int
 * arguments bound for String fields are turned into text by concatenating them with an empty
 * string.
 */
package com.peldadex.sdk.bean;

import com.peldadex.sdk.analytics.AConstants;

public class BeanFactory {
    public static BaseEntity createClick(String tip) {
        return new ClickBean.Builder().setTip(tip).build();
    }

    /**
     * A method of 3 becomes the string "3", so toMap() reports it the same way as createClick(tip,
     * "3").
     */
    public static BaseEntity createClick(String tip, int method) {
        return new ClickBean.Builder().setTip(tip).setMethod("" + method)
                .build();
    }

    public static BaseEntity createClick(String tip, String method) {
        return new ClickBean.Builder().setTip(tip).setMethod(method).build();
    }

    /**
     * The expose type stays at AConstants.DEFAULT_VALUE.
     */
    public static BaseEntity createExpose(String tip) {
        return new ExposeBean.Builder().setTip(tip).build();
    }

    public static BaseEntity createExpose(String tip, int type) {
        return new ExposeBean.Builder().setTip(tip).setType(type).build();
    }

    public static BaseEntity createLogin(String tip) {
        return new LoginBean.Builder().setTip(tip).build();
    }

    /**
     * Login result and fail reason keep their builder defaults, AConstants.DEFAULT_VALUE and an
     * empty string.
     */
    public static BaseEntity createLogin(String tip, int loginMethod) {
        return new LoginBean.Builder().setTip(tip).setLoginMethod(loginMethod)
                .build();
    }

    /**
     * failReason is turned into text, so 5 is stored as "5"; the login method stays at
     * AConstants.DEFAULT_VALUE.
     */
    public static BaseEntity createLogin(String tip, int loginResult, int failReason) {
        return new LoginBean.Builder().setTip(tip).setLoginFailReason("" + failReason)
                .setLoginResult(loginResult).build();
    }

    public static BaseEntity createLogin(String tip, int loginResult, int failReason, int loginMethod) {
        return new LoginBean.Builder().setTip(tip).setLoginFailReason("" + failReason)
                .setLoginResult(loginResult).setLoginMethod(loginMethod)
                .build();
    }


    /**
     * Takes the fail reason as text and stores it unchanged.
     */
    public static BaseEntity createLogin(String tip, int loginResult, String failReason) {
        return new LoginBean.Builder().setTip(tip).setLoginFailReason(failReason)
                .setLoginResult(loginResult).build();
    }

    public static BaseEntity createLogin(String tip, int loginResult, String failReason, int loginMethod) {
        return new LoginBean.Builder().setTip(tip).setLoginFailReason(failReason)
                .setLoginResult(loginResult).setLoginMethod(loginMethod).build();
    }

    public static BaseEntity createOrder(String tip) {
        return new PayBean.Builder().setTip(tip).build();
    }

    public static BaseEntity createOrder(String tip, int payMethod) {
        return new PayBean.Builder().setTip(tip).setPayMethod(payMethod).build();
    }

    /**
     * The fail reason reaches PayBean's builder as an int, whereas the login overloads turn it
     * into a string first.
     */
    public static BaseEntity createOrder(String tip, int payResult,
            int failReason, String orderId) {
        return new PayBean.Builder().setTip(tip).setPayResult(payResult)
                .setPayFailReason(failReason).setpayOrderId(orderId).build();
    }

    public static BaseEntity createOrder(String tip, int payResult, int failReason, String orderId, int payMethod) {
        return new PayBean.Builder().setTip(tip).setPayResult(payResult)
                .setPayFailReason(failReason).setpayOrderId(orderId).setPayMethod(payMethod)
                .build();
    }

    /**
     * Delegates to the four-argument overload with AConstants.DEFAULT_VALUE as the fail reason.
     */
    public static BaseEntity createOrder(String tip, int payResult, String orderId) {
        return createOrder(tip, payResult, AConstants.DEFAULT_VALUE, orderId);
    }

    public static BaseEntity createView(String tip) {
        return new ViewBean.Builder().setTip(tip).build();
    }

    public static BaseEntity createView(String tip, int type) {
        return new ViewBean.Builder().setTip(tip).setType(type).build();
    }

}
