/*
 * Puts the owning tracker into its background state through notifyState(false).
 */
package unnamed;

final class DisconnectedRunnable implements Runnable {
    final NetworkPowerTracker owner;

    DisconnectedRunnable(NetworkPowerTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.notifyState(false);
    }
}
