/*
 * Fires when the audio timeout elapses. It sets audioTimedOut before stopping so the stop callback
 * reports a timeout, then drops the link so the next start recreates it.
 */
package unnamed;

final class AudioTimeoutRunnable implements Runnable {
	private final NearbyLinkController controller;

	public AudioTimeoutRunnable(NearbyLinkController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (this.controller.audioLink != null
				&& this.controller.audioLink.isStarted()) {
			this.controller.audioTimedOut.set(true);
			this.controller.audioLink.stop();
			this.controller.audioLink = null;
		}
	}
}
