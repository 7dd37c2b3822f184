package com.xiaomi.mgp.sdk.platformsdk.view;

public interface IModifyView  extends IBaseView{
    /**
     * Reports a message with the account's name and uid, after a modify.
     */
    void onModifySuccess(String msg, String userName, String uid);
    void onModifyFailed(String msg);
}
