/*
 * Runs when the BLE timeout elapses. It sets bleTimedOut before stopping so the stop callback
 * reports a timeout, then discards the advertiser so the next start recreates it.
 */
package unnamed;

final class BleTimeoutRunnable implements Runnable {
	private final NearbyLinkController controller;

	public BleTimeoutRunnable(NearbyLinkController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (this.controller.bleAdvertiser != null
				&& this.controller.bleAdvertiser.isStarted()) {
			this.controller.bleTimedOut.set(true);
			this.controller.bleAdvertiser.stop();
			this.controller.bleAdvertiser = null;
		}
	}
}
