/*
 * Posted from PlayerSeekBar.onLayout, so it runs after each layout finishes and the play/pause
 * button's hit rectangle has its final bounds. It grows that rectangle by a dimension resource on
 * every side and installs it as a TouchDelegate on the button's parent.
 */
package com.linecorp.multimedia.ui.fullscreen;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import unnamed.Dimens;

/**
 * Use to expand touch area of seek bar
 * 
 */
final class SeekBarTouchExpander implements Runnable {

	final PlayerSeekBar seekBar;

	SeekBarTouchExpander(PlayerSeekBar playerSeekBar) {
		super();
		this.seekBar = playerSeekBar;
	}

	/**
	 * do expanding touch area
	 */
	@Override
	public final void run() {
		Rect touchRect = new Rect();
		int delegate = this.seekBar.getResources().getDimensionPixelSize(Dimens.player_seekbar_touch_deligate_size);
		this.seekBar.playPauseButton.getHitRect(touchRect);
		// For example, a hit rect of (0,0,40,40) with a delegate size of 10 becomes
		// (-10,-10,50,50). Each run replaces any delegate the parent held before.
		touchRect.left -= delegate;
		touchRect.top -= delegate;
		touchRect.right += delegate;
		touchRect.bottom += delegate;
		TouchDelegate touchDelegate = new TouchDelegate(touchRect, this.seekBar.playPauseButton);
		((View) (this.seekBar.playPauseButton.getParent())).setTouchDelegate(touchDelegate);
	}
}
