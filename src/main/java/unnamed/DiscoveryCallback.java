package unnamed;

/**
 * Notified when Bluetooth discovery ends during a recovery.
 */
public interface DiscoveryCallback {
    /**
     * Discovery process finished event.
     */
    void onDiscoveryFinished();
}
