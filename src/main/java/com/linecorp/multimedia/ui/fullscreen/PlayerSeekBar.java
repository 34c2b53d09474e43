package com.linecorp.multimedia.ui.fullscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.ViewIds;

/**
 * Play/pause button, a seek bar counted in whole seconds, and a time text showing "position /
 * duration".
 */
public class PlayerSeekBar extends RelativeLayout implements View.OnClickListener {

	/**
	 * The play pause button.
	 */
	ImageView playPauseButton;

	/**
	 * The seek bar.
	 */
	private SeekBar seekBar;

	/**
	 * The time text.
	 */
	private TextView timeText;

	/**
	 * The format builder.
	 */
	private StringBuilder formatBuilder;

	/**
	 * The formatter.
	 */
	private Formatter formatter;

	/**
	 * The duration.
	 */
	private long duration;

	/**
	 * The current playing position time
	 */
	private long position;

	/**
	 * For SeekBar event listener
	 */
	private SeekBarActionListener listener;

	/**
	 * The playing.
	 */
	private boolean playing;

	/**
	 * Instantiates a new player seek bar.
	 * 
	 * @param context
	 *            the context
	 */
	public PlayerSeekBar(Context context) {
		super(context);
		init();
	}

	/**
	 * Instantiates a new player seek bar.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public PlayerSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Instantiates a new player seek bar.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public PlayerSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Inflates the layout and looks up the child views.
	 */
	private void init() {
		inflate(getContext(), LayoutIds.player_seek_bar, this);
		playPauseButton = (ImageView) findViewById(ViewIds.play_pause_button);
		seekBar = (SeekBar) findViewById(ViewIds.seekbar);
		timeText = (TextView) findViewById(ViewIds.time_text_view);

		formatBuilder = new StringBuilder();
		// The formatter appends into formatBuilder, so the builder must be cleared before each
		// format call.
		formatter = new Formatter(formatBuilder, Locale.getDefault());

		playPauseButton.setOnClickListener(this);
	}

	/**
	 * Sets the listener.
	 * 
	 * @param listener
	 *            the new listener
	 */
	public void setListener(SeekBarActionListener listener) {
		this.listener = listener;
		this.seekBar.setOnSeekBarChangeListener(listener);
	}

	/**
	 * Sets the duration.
	 * 
	 * @param millis
	 *            the new duration
	 */
	public void setDuration(long millis) {
		this.duration = millis;
		// The maximum is in whole seconds, e.g. 125400 ms gives 125.
		this.seekBar.setMax((int) (millis / 1000));
	}

	/**
	 * Sets the curr play pos.
	 * 
	 * @param millis
	 *            the new curr play pos
	 */
	public void setCurrPlayPos(long millis) {
		// Only stores the value. Nothing on screen changes until updateProgress or updateTimeText
		// is called.
		this.position = millis;
	}

	/**
	 * Update progress.
	 */
	public final void updateProgress() {
		// Truncates to whole seconds, e.g. 61999 ms gives progress 61.
		seekBar.setProgress((int) (position / 1000));
	}

	/**
	 * Update time text.
	 */
	public final void updateTimeText() {
		timeText.setText(formatTime(position) + " / " + formatTime(duration));
	}

	/**
	 * Show play button.
	 */
	public final void showPlayButton() {
		// The playing flag follows the icon shown, and onClick reads it to decide between a pause
		// and a play request.
		playing = false;
		playPauseButton.setImageResource(DrawableIds.timeline_ad_viewer_img_play);
	}

	/**
	 * Show pause button.
	 */
	public final void showPauseButton() {
		playing = true;
		playPauseButton.setImageResource(DrawableIds.timeline_ad_viewer_img_pause);
	}

	/**
	 * Format time.
	 * 
	 * @param millis
	 *            the millis
	 * @return the string
	 */
	private String formatTime(long millis) {
		String text = null;
		// Example: 3725000 ms is 3725 s, shown as 1:02:05. 65000 ms is shown as 01:05. The hour
		// field appears only when there is at least one hour.
		int totalSeconds = (int) (millis / 1000);
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		// Without this reset the shared builder would keep earlier text, and toString would return
		// it together with the new text.
		formatBuilder.setLength(0);
		text = (hours > 0) ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
		return text;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Posted so the button's hit rect is read after layout finishes. Each layout builds a new
		// delegate.
		post(new SeekBarTouchExpander(this));
	}

	/**
	 * On click action for play/pause button.
	 */
	@Override
	public void onClick(View view) {
		if (listener != null) {
			// While the pause icon is shown, a click reports true, meaning a pause was pressed.
			if (playing) {
				listener.onPlayPauseRequested(this, true);
			} else {
				listener.onPlayPauseRequested(this, false);
			}
		}
	}

}
