package com.linecorp.multimedia.ui.fullscreen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Handler that refreshes the progress (message 1) and hides the control view (message 2).
 */
final class ControlHandler extends Handler {

	/** The control view. */
	final PlayerControlView controlView;

	/**
	 * Instantiates a new control handler.
	 *
	 * @param view the view
	 */
	public ControlHandler(PlayerControlView view) {
		// Bound to the main looper, so messages that touch views run on the UI thread whatever
		// thread built this handler.
		super(Looper.getMainLooper());
		controlView = view;
	}

	/**
	 * Refresh progress.
	 */
	final void refreshProgress() {
		// If any check fails, nothing is rescheduled and the loop stops until refreshProgress is
		// called again.
		if (!controlView.seeking && controlView.attachedToWindow && controlView.getVisibility() == View.VISIBLE && controlView.playbackControl != null) {
			// Leaves at most one refresh pending.
			removeMessages(1);
			// Aligns the next refresh to the next whole second, e.g. position 4300 gives a delay
			// of 700, and 4000 gives 1000.
			int delay = 1000 - (controlView.playbackControl.getCurrentPosition() % 1000);
			if (controlView.playbackControl != null) {
				controlView.seekBar.setDuration(controlView.playbackControl.getDuration());
				controlView.seekBar.setCurrPlayPos(controlView.playbackControl.getCurrentPosition());
				controlView.seekBar.updateProgress();

				if (controlView.playbackControl.isPlaying()) {
					controlView.seekBar.showPauseButton();
				} else {
					controlView.seekBar.showPlayButton();
				}
			}

			// Schedule the next update at the next whole second.
			sendEmptyMessageDelayed(1, delay);
		}
	}

	/**
	 * Handle message.
	 *
	 * @param msg the msg
	 */
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			refreshProgress();
			break;
		case 2:
			// isShown is also false when an ancestor is hidden.
			if (controlView.isShown()) {
				controlView.setVisibility(View.GONE);
			}
			break;
		}
	}
}
