/*
 * Puts the owning tracker into its foreground state through notifyState(true).
 */
package unnamed;

final class ConnectedRunnable implements Runnable {
    final NetworkPowerTracker owner;

    ConnectedRunnable(NetworkPowerTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.notifyState(true);
    }
}
