/*
 * A LinearLayout holding a play button and a mute button, each 60dp by 54dp, that share one
 * VideoControlClickListener. setIsPlaying and setIsMute keep the flags and icons in step, changing
 * the image only when the state really changes.
 */
package jp.quatenex.myhome.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.DisplayUtils;

/**
 * 비디오에 어플리 측 임의의 컨트롤러를 거는 LinearLayout.
 */
public class VideoControlView extends LinearLayout {

	ImageView playButton;
	ImageView muteButton;
	PlaybackStateListener stateListener; 
	
	boolean playing = false;
	/**
	 * These start as not playing and muted, matching the play and volume-off icons set in init; a
	 * call with the current value changes nothing.
	 */
	boolean muted = true;
	
	public VideoControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VideoControlView(Context context) {
		super(context);
		init(context);
	}
	
	public void setOnStateChangeListener(PlaybackStateListener listener) {
		stateListener = listener;
	}
	
	public final boolean isMuted() {
		return muted;
	}
	
	public final boolean clickPlay() {
		// Runs the play button's click listener as a tap would, and returns whether one ran.
		return playButton.performClick();
	}
	
	public void setIsPlaying(boolean playing) {
		if (this.playing != playing) { 
			this.playing = playing;
			if (this.playing) {
				// pause icon
				playButton.setImageResource(2130839036);
			} else {
				// play icon
				playButton.setImageResource(2130839037);
			}
		}
	}
	
	public void setIsMute(boolean muted) {
		if (this.muted != muted) {
			this.muted = muted;
			if (this.muted) {
				// volume off icon
				muteButton.setImageResource(2130839038);
			} else {
				// volume on icon
				muteButton.setImageResource(2130839039);
			}
		}
	}

	private void init(Context context) {
		playButton = new ImageView(context);
		muteButton = new ImageView(context);
		
		playButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		muteButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		playButton.setImageResource(2130839037);
		muteButton.setImageResource(2130839038);
		
		// Both sizes are converted from dp, so the buttons keep their size across screen
		// densities.
		int unit = DisplayUtils.dpToPx(context, 54.0f);
		int width = DisplayUtils.dpToPx(context, 60.0f);
		addView(playButton, new LayoutParams(width, unit));
		addView(muteButton, new LayoutParams(width, unit));
		
		VideoControlClickListener listener = new VideoControlClickListener(this);
		playButton.setOnClickListener(listener);
		muteButton.setOnClickListener(listener);
	}
	
}
