/*
 * Gives empty defaults for the IUser methods below, so a subclass overrides only the user calls it
 * supports; every argument passed in is ignored.
 */
package com.peldadex.sdk;

import com.peldadex.sdk.base.IAcquireAccountListener;

/**
 * 用户适配器，用来方便渠道接口实现
 */
public abstract class PeldaDexUserAdapter implements IUser {
    /**
     * The listener is never called here, so a caller waiting on it gets no reply unless a subclass
     * overrides this.
     */
    @Override
    public void acquireAccountMessage(IAcquireAccountListener listener) {
        // NOOP
    }

    @Override
    public void exit() {
        // NOOP
    }

    @Override
    public void generateVisitor() {
        // NOOP
    }

    @Override
    public void linkUser() {
        // NOOP
    }

    @Override
    public void login() {
        // NOOP
    }

    @Override
    public void loginCustom(String extension) {
        // NOOP
    }

    @Override
    public void logout() {
        // NOOP
    }

    @Override
    public void openUserCenter() {
        // NOOP
    }

    /**
     * Returns false until a subclass overrides it; nothing is displayed here.
     */
    @Override
    public boolean showAccountCenter() {
        // NOOP
        return false;
    }

    @Override
    public void signInUser(UserExtraData signInUserData, boolean isCreator) {
        // NOOP
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        // NOOP
    }

    @Override
    public void switchLogin() {
        // NOOP
    }

    @Override
    public void realNameRegister() {
        // NOOP
    }

    @Override
    public void queryAntiAddiction() {
        // NOOP
    }

    @Override
    public void postGiftCode(String code) {
        // NOOP
    }

    /**
     * Takes no product list, unlike fetchProducts in the pay adapter, and its empty body produces
     * no result.
     */
    @Override
    public void queryProducts() {
        // NOOP
    }
}
