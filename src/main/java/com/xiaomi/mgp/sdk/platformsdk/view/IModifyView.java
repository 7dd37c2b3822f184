package com.xiaomi.mgp.sdk.platformsdk.view;

public interface IModifyView  extends IBaseView{
    /**
     * Reports the same user, name and token triple as registration, after a modify.
     */
    void onModifySuccess(String userId, String userName, String token);
    void onModifyFailed(String msg);
}
