/*
 * Handler task that starts BLE advertising with the given data. If it is already running, it
 * instead restarts the timeout, replaces the payload and reports BLE_ADVERTISE_DATA_CHANGED. The
 * BleAdvertiser is created on the controller when first needed.
 */
package unnamed;

import android.util.Log;

final class BleStartRunnable implements Runnable {
	private final NearbyLinkController controller;
	private final String data;

	public BleStartRunnable(NearbyLinkController controller, String data) {
		this.controller = controller;
		this.data = data;
	}

	@Override
	public final void run() {
		if (this.controller.bleAdvertiser == null) {
			this.controller.bleAdvertiser = new BleAdvertiser(
					this.controller.context, new BleAdvertiseCallback(
							this.controller));
		}
		if (!this.controller.bleAdvertiser.isStarted()) {
			// Reset so that a stop not caused by the timeout is reported as a plain stop.
			this.controller.bleTimedOut.set(false);
			this.controller.handler
					.removeCallbacks(this.controller.bleTimeoutTask);
			this.controller.bleAdvertiser.setData(data);
			// start2 returns the bind result; on failure stop() releases the half-created server,
			// so isStarted() turns false again.
			if (!this.controller.bleAdvertiser.start2()) {
				Log.e(NearbyLinkController.TAG,
						"failed to start BLE module.");
				this.controller.notifyListener(LinkEvent.BLE_ADVERTISE_FAILED);
				this.controller.bleAdvertiser.stop();
			} else {
				final long timeout = this.controller
						.getTimeout(LinkType.BLE);
				// With the default BLE timeout of 0, no timeout is scheduled.
				if (timeout > 0) {
					this.controller.handler.postDelayed(
							this.controller.bleTimeoutTask, timeout);
				}
			}
		} else {
			this.controller.handler
					.removeCallbacks(this.controller.bleTimeoutTask);
			final long timeout = this.controller
					.getTimeout(LinkType.BLE);
			if (timeout > 0) {
				this.controller.handler.postDelayed(
						this.controller.bleTimeoutTask, timeout);
			}
			this.controller.bleAdvertiser.setData(data);
			this.controller
					.notifyListener(LinkEvent.BLE_ADVERTISE_DATA_CHANGED);
		}
	}
}
