/*
 * Turns AudioLink start and stop callbacks into controller events. A stop is reported as a timeout
 * when audioTimedOut is set, which AudioTimeoutRunnable does before stopping the link.
 */
package unnamed;

final class AudioLinkCallback implements AudioLinkListener {
	private final NearbyLinkController controller;

	public AudioLinkCallback(NearbyLinkController controller) {
		this.controller = controller;
	}

	@Override
	public final void onStarted() {
		this.controller.notifyListener(LinkEvent.AUDIO_LINK_STARTED);
	}

	@Override
	public final void onStopped() {
		if (this.controller.audioTimedOut.get()) {
			this.controller
					.notifyListener(LinkEvent.AUDIO_LINK_STOPPED_BY_TIMEOUT);
		} else {
			this.controller.notifyListener(LinkEvent.AUDIO_LINK_STOPPED);
		}
	}
}
