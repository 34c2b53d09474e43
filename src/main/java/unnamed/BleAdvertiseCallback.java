/*
 * Maps BLE advertiser callbacks to controller events. A start maps to STARTED or FAILED by its
 * success flag. A stop counts as a timeout when bleTimedOut was set before stopping.
 */
package unnamed;

final class BleAdvertiseCallback implements AdvertiseListener {
	private final NearbyLinkController controller;

	public BleAdvertiseCallback(NearbyLinkController controller) {
		this.controller = controller;
	}

	@Override
	public final void onStarted(boolean success) {
		this.controller
				.notifyListener(success ? LinkEvent.BLE_ADVERTISE_STARTED
						: LinkEvent.BLE_ADVERTISE_FAILED);
	}

	@Override
	public final void onStopped() {
		if (this.controller.bleTimedOut.get()) {
			this.controller
					.notifyListener(LinkEvent.BLE_ADVERTISE_STOPPED_BY_TIMEOUT);
		} else {
			this.controller.notifyListener(LinkEvent.BLE_ADVERTISE_STOPPED);
		}
	}
}
