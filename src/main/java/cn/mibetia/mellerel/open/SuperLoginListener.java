package cn.mibetia.mellerel.open;

/**
 * Results of SuperPlatform.login and SuperPlatform.switchAccount.
 */
public interface SuperLoginListener {
    /**
     * Only the listener from the latest login gets any of these calls.
     */
    void onLoginSuccess(SuperLogin login);

    void onSwitchAccountSuccess(SuperLogin login);

    /**
     * The user left the account from the channel side; the game shows its login view again.
     */
    void onNoticeGameToSwitchAccount();

    void onLoginFail(String msg);

    void onLoginCancel();
}
