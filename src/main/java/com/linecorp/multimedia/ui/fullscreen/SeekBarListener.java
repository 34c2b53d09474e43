package com.linecorp.multimedia.ui.fullscreen;

import android.widget.SeekBar;

/**
 * Handles the seek bar events of a player control view.
 */
final class SeekBarListener implements SeekBarActionListener {
	
	/** The owner. */
	final PlayerControlView owner;

	/**
	 * Instantiates a new seek bar listener.
	 */
	SeekBarListener(PlayerControlView owner) {
		super();
		this.owner = owner;
	}

	/**
	 * on play/pause button click event.
	 * 
	 * @param bar
	 *            the bar
	 * @param isPausePress
	 *            the is pause press
	 */
	@Override
	public final void onPlayPauseRequested(PlayerSeekBar bar, boolean isPausePress) {
		boolean handle = true;
		// Each press restarts the hide countdown, so the view hides hideDelayMillis after the last
		// press.
		owner.handler.removeMessages(0x02);
		owner.handler.sendEmptyMessageDelayed(0x02, owner.hideDelayMillis);
		if (isPausePress) {
			// Requires setPlayerControl to have been called, since playbackControl is used without
			// a null check.
			if (owner.playbackControl.canPause()) {
				// Switches the icon at once instead of waiting for the next refresh.
				bar.showPlayButton();
			} else {
				handle = false;
			}
		} else {
			if (owner.playbackControl.canPlay()) {
				bar.showPauseButton();
			} else {
				handle = false;
			}
		}
		if (owner.seekBarListener != null) {
			owner.seekBarListener.onPlayPauseRequested(bar, handle);
		}
	}

	/**
	 * on progress change event, update TextView
	 * 
	 * @param seekBar
	 *            the seek bar
	 * @param progress
	 *            the progress
	 * @param fromUser
	 *            the from user
	 */
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// Converts seconds back to milliseconds, e.g. 65 gives 65000. Programmatic changes
			// keep the position set by refreshProgress.
			owner.seekBar.setCurrPlayPos(progress * 1000);
		}
		owner.seekBar.updateTimeText();

		if (owner.seekBarListener != null) {
			owner.seekBarListener.onProgressChanged(seekBar, progress, fromUser);
		}
	}

	/**
	 * Called when the user starts dragging the thumb. Cancels the pending hide.
	 * 
	 * @param seekBar
	 *            the seek bar
	 */
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		owner.handler.removeMessages(0x02);
		// Stops refreshProgress from overwriting the position while the user drags.
		owner.seeking = true;
		if (owner.seekBarListener != null) {
			owner.seekBarListener.onStartTrackingTouch(seekBar);
		}
	}

	/**
	 * Called when the user releases the thumb. Schedules hiding the view and refreshes the progress.
	 * 
	 * @param seekBar
	 *            the seek bar
	 */
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Cleared before refreshProgress below, which would otherwise skip the update.
		owner.seeking = false;
		owner.handler.removeMessages(0x02);
		owner.handler.sendEmptyMessageDelayed(0x02, owner.hideDelayMillis);
		owner.handler.refreshProgress();
		if (owner.seekBarListener != null) {
			owner.seekBarListener.onStopTrackingTouch(seekBar);
		}
	}
	
}
