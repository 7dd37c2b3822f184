package cn.mibetia.mellerel.open;

/**
 * Answer of SuperPlatform.logout (the exit flow).
 */
public interface SuperLogoutListener {
    /**
     * The channel has already confirmed the exit; the game just quits.
     */
    void onGameExit();

    /**
     * The channel has no exit screen; the game shows its own confirm dialog.
     */
    void onGamePopExitDialog();
}
