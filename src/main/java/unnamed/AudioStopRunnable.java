/*
 * Handler task for a requested audio stop. It clears audioTimedOut first so the stop callback
 * reports a plain stop, then stops and drops the link.
 */
package unnamed;

final class AudioStopRunnable implements Runnable {
	private final NearbyLinkController controller;

	public AudioStopRunnable(NearbyLinkController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (this.controller.audioLink != null
				&& this.controller.audioLink.isStarted()) {
			this.controller.audioTimedOut.set(false);
			this.controller.audioLink.stop();
			this.controller.audioLink = null;
		}
	}
}
