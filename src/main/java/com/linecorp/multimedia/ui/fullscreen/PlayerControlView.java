package com.linecorp.multimedia.ui.fullscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.LayoutIds;
import unnamed.ViewIds;

/**
 * Control bar holding a PlayerSeekBar and a save button. ControlHandler refreshes it once a
 * second, but only while it is attached, visible, not seeking and has a PlaybackControl.
 */
public class PlayerControlView extends RelativeLayout {

	/**
	 * The seek bar.
	 */
	PlayerSeekBar seekBar;

	/**
	 * The save button.
	 */
	protected ImageView saveButton;

	/**
	 * The external seek bar listener.
	 */
	SeekBarActionListener seekBarListener;

	/**
	 * The listener.
	 */
	private SeekBarListener listener = new SeekBarListener(this);

	/**
	 * The layout listener.
	 */
	private ControlLayoutListener layoutListener;

	/**
	 * The handler.
	 */
	ControlHandler handler;
	
	/**
	 * The hide delay millis.
	 */
	long hideDelayMillis = 5000L;

	/**
	 * The seeking.
	 */
	boolean seeking;

	/**
	 * The attached to window.
	 */
	boolean attachedToWindow;

	/**
	 * The player control
	 */
	PlaybackControl playbackControl;

	/**
	 * Instantiates a new player control view.
	 * 
	 * @param context
	 *            the context
	 */
	public PlayerControlView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Instantiates a new player control view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public PlayerControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Instantiates a new player control view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public PlayerControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Sets the player control and refreshes the progress.
	 * 
	 * @param playbackControl
	 *            the player control
	 */
	public void setPlayerControl(PlaybackControl playbackControl) {
		// Refreshes at once, which starts the one-second loop if the other conditions already
		// hold.
		this.playbackControl = playbackControl;
		handler.refreshProgress();
	}

	/**
	 * Sets the seek bar listener.
	 * 
	 * @param listener
	 *            the new seek bar listener
	 */
	public void setSeekBarListener(SeekBarActionListener listener) {
		this.seekBarListener = listener;
	}

	/**
	 * Sets the save button click listener.
	 * 
	 * @param listener
	 *            the new save button click listener
	 */
	public void setSaveButtonClickListener(OnClickListener listener) {
		saveButton.setOnClickListener(listener);
	}

	/**
	 * Sets the save button visibility.
	 * 
	 * @param visibility
	 *            the new save button visibility
	 */
	public void setSaveButtonVisibility(int visibility) {
		saveButton.setVisibility(visibility);
	}

	/**
	 * Sets the save button enabled.
	 * 
	 * @param isEnabled
	 *            the new save button enabled
	 */
	public void setSaveButtonEnabled(boolean isEnabled) {
		saveButton.setEnabled(isEnabled);
	}

	/**
	 * Inflates the layout and wires up the seek bar and save button.
	 * 
	 * @param context
	 *            the context
	 */
	private void init(Context context) {
		// Must be created before the listeners below, because both of them call
		// handler.refreshProgress.
		handler = new ControlHandler(this);
		inflate(context, LayoutIds.player_controll, this);
		seekBar = (PlayerSeekBar) findViewById(ViewIds.mmplayer_controll_seekbar);
		seekBar.setListener(listener);
		saveButton = (ImageView) findViewById(ViewIds.save_button);
		// Runs a refresh on every layout, for example when the view becomes visible again. This
		// restarts the loop after refreshProgress stops rescheduling itself.
		layoutListener = new ControlLayoutListener(this);
	}

	/**
	 * Handle the attached to window.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attachedToWindow = true;
		getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	/**
	 * Handle the detached from window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		// Once this is false, refreshProgress no longer schedules the next update.
		attachedToWindow = false;
	}
}
