/*
 * Contract of the user plugin, covering login, logout, account switching, the user center, visitor
 * and linking flows, role data submission, and compliance and product queries; isSupportMethod
 * answers by name whether an operation is implemented.
 */
package com.peldadex.sdk;

import com.peldadex.sdk.base.IAcquireAccountListener;

/**
 * 用户插件接口
 */
public interface IUser {
    void acquireAccountMessage(IAcquireAccountListener listener);

    void exit();

    void generateVisitor();

    void linkUser();

    void login();

    void loginCustom(String extension);

    void logout();

    void openUserCenter();

    boolean showAccountCenter();

    void signInUser(UserExtraData signInUserData, boolean isCreator);

    void submitExtraData(UserExtraData extraData);

    void switchLogin();

    void realNameRegister();

    void queryAntiAddiction();

    void postGiftCode(String code);

    void queryProducts();

    boolean isSupportMethod(String methodName);
}
