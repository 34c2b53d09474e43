/*
 * Handler task that starts the audio link with the given text. If the link is already running, it
 * instead restarts the timeout and swaps in the new bytes. The AudioLink is created on the
 * controller the first time it is needed. Any pending audioTimeoutTask is cancelled before a new
 * one is posted.
 */
package unnamed;

import android.util.Log;

final class AudioDataRunnable implements Runnable {
	private final NearbyLinkController controller;
	private final String data;

	public AudioDataRunnable(NearbyLinkController controller, String data) {
		this.controller = controller;
		this.data = data;
	}

	@Override
	public final void run() {
		if (this.controller.audioLink == null) {
			this.controller.audioLink = new AudioLink(
					this.controller.context, new AudioLinkCallback(
							this.controller));
		}
		if (!this.controller.audioLink.isStarted()) {
			// Cleared before starting, so a later stop is not reported as a timeout left over from
			// an earlier run.
			this.controller.audioTimedOut.set(false);
			this.controller.handler
					.removeCallbacks(this.controller.audioTimeoutTask);

			// Only ENABLED turns volume control on; ENABLED_NO_VOLUME_CONTROL starts the link
			// without it.
			boolean withVolumeControl = VolumeStateHelper.getVolumeState() == VolumeState.ENABLED;
			this.controller.audioLink.setVolumeControlEnabled(withVolumeControl);
			if (!this.controller.audioLink
					.start(this.data.getBytes(TextEncoding.CHARSET))) {
				Log.e(NearbyLinkController.TAG,
						"failed to start AudioLink module.");
				this.controller
						.notifyListener(LinkEvent.AUDIO_LINK_START_FAILED);
				this.controller.audioLink.stop();
			} else {
				final long timeout = this.controller
						.getTimeout(LinkType.AUDIO);
				// A timeout of zero or less leaves the link running until it is stopped; the audio
				// default is 180000 ms.
				if (timeout > 0) {
					this.controller.handler
							.postDelayed(this.controller.audioTimeoutTask,
									timeout);
				}
			}
		} else {
			this.controller.handler
					.removeCallbacks(this.controller.audioTimeoutTask);
			final long timeout = this.controller
					.getTimeout(LinkType.AUDIO);
			if (timeout > 0) {
				this.controller.handler.postDelayed(
						this.controller.audioTimeoutTask, timeout);
			}
			this.controller.audioLink
					.setData(this.data.getBytes(TextEncoding.CHARSET));
		}
	}
}
