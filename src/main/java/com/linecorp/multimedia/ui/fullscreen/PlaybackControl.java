package com.linecorp.multimedia.ui.fullscreen;

/**
 * Source of playback state. Durations and positions are in milliseconds, as the controls divide
 * them by 1000 to get seconds.
 */
public interface PlaybackControl {

	/**
	 * Can play.
	 *
	 * @return true, if successful
	 */
	boolean canPlay();

	/**
	 * Determines whether or not be pause from playing
	 *
	 * @return true, if successful
	 */
	boolean canPause();

	/**
	 * Get movie length
	 * 
	 * @return the duration
	 */
	int getDuration();

	/**
	 * Current movie playing position
	 * 
	 * @return the current position
	 */
	int getCurrentPosition();

	/**
	 * is now playing movie
	 * 
	 * @return true, if successful
	 */
	boolean isPlaying();

}
