package cn.mibetia.mellerel.open;

/**
 * Result of SuperPlatform.enterShareBoardView and SuperPlatform.registerShareShake.
 */
public interface SuperShareListener {
    void onSuccess();

    void onFail(String msg);

    /**
     * SuperPlatform never calls this, since the channel has no cancel result.
     */
    void onCancel();
}
