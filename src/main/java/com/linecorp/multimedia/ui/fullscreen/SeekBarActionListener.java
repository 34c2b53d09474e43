package com.linecorp.multimedia.ui.fullscreen;

import android.widget.SeekBar;

/**
 * Adds play/pause requests to the standard seek bar callbacks so one listener receives both.
 */
public interface SeekBarActionListener extends SeekBar.OnSeekBarChangeListener {

	/**
	 * On play/pause button click
	 * 
	 * @param bar
	 *            the bar
	 * @param isPausePress
	 *            the is pause press
	 */
	void onPlayPauseRequested(PlayerSeekBar bar, boolean isPausePress);

}
