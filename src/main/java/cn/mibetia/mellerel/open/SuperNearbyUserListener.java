package cn.mibetia.mellerel.open;

/**
 * Told when the nearby-users screen closes.
 */
public interface SuperNearbyUserListener {
    /**
     * entryThirdNearbyUser never calls this.
     */
    void onCloseView();
}
