/*
 * Exposes login, visitor, linking and account calls through the plugin user adapter, delegating
 * each call to the OSDK singleton. Because the constructor runs OSDK.initSDK, creating this object
 * registers the platform listener that all login results come back through, so it must be
 * constructed before any of these methods are used.
 */
package com.peldadex.sdk;

import android.app.Activity;

import com.peldadex.sdk.utils.Arrays;

public class OSDKUser extends PeldaDexUserAdapter {

    /**
     * isSupportMethod reports true only for these eight names.
     */
    private String[] supportedMethods = {"generateVisitor", "linkUser", "login", "logout", "loginCustom", "signInUser", "switchLogin", "openUserCenter"};

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    public OSDKUser(Activity activity) {
        OSDK.getInstance().initSDK(activity);
    }

    @Override
    public void generateVisitor() {
        OSDK.getInstance().generateVisitor();
    }
    @Override
    public void login() {
        OSDK.getInstance().login();
    }

    @Override
    public void loginCustom(String custom) {
        // custom must be a decimal integer: "100" makes the same call as generateVisitor, while a
        // non-numeric string throws NumberFormatException before the platform is called.
        OSDK.getInstance().loginCustom(Integer.parseInt(custom));
    }

    @Override
    public void logout() {
        OSDK.getInstance().logout();
    }

    @Override
    public void switchLogin() {
        OSDK.getInstance().switchLogin();
    }

    @Override
    public void openUserCenter() {
        OSDK.getInstance().openUserCenter();
    }

    @Override
    public void linkUser() {
        OSDK.getInstance().linkUser();
    }

    @Override
    public void signInUser(UserExtraData userExtraData, boolean flag) {
        OSDK.getInstance().signInUser(userExtraData, flag);
    }
}
