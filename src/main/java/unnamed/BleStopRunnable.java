/*
 * Handler task for a requested BLE stop. It clears bleTimedOut so a resulting stop callback
 * reports a plain stop, then stops and discards the advertiser.
 */
package unnamed;

final class BleStopRunnable implements Runnable {
	private final NearbyLinkController controller;

	public BleStopRunnable(NearbyLinkController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (this.controller.bleAdvertiser != null
				&& this.controller.bleAdvertiser.isStarted()) {
			this.controller.bleTimedOut.set(false);
			this.controller.bleAdvertiser.stop();
			this.controller.bleAdvertiser = null;
		}
	}
}
