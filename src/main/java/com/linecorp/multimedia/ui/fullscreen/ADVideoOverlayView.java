package com.linecorp.multimedia.ui.fullscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.Dimens;
import unnamed.LayoutIds;
import unnamed.ViewIds;

/**
 * Overlay with a replay button and a function button. Every constructor inflates the layout
 * through init, so the view fields are set before any public setter can run.
 */
public class ADVideoOverlayView extends RelativeLayout {

	/**
	 * The replay button.
	 */
	private View replayButton;

	/**
	 * The function button.
	 */
	private View functionButton;

	/**
	 * The function button image.
	 */
	private ImageView functionButtonImage;

	/**
	 * The function button text.
	 */
	private TextView functionButtonText;

	/**
	 * The replay button spacing.
	 */
	private int replayButtonSpacing;

	/**
	 * Instantiates a new AD video overlay view.
	 * 
	 * @param context
	 *            the context
	 */
	public ADVideoOverlayView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Instantiates a new AD video overlay view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public ADVideoOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Instantiates a new AD video overlay view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public ADVideoOverlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Inflates the layout and looks up the child views.
	 * 
	 * @param context
	 *            the context
	 */
	private void init(Context context) {
		// Centers the inflated children inside this layout.
		setGravity(Gravity.CENTER);
		// Inflating with this as the root attaches the children here, so the lookups below must
		// come after this call.
		inflate(context, LayoutIds.ad_video_overlay_view, this);
		replayButton = findViewById(ViewIds.video_player_replay_btn);
		functionButton = findViewById(ViewIds.video_player_function_btn);
		functionButtonImage = (ImageView) findViewById(ViewIds.video_player_function_btn_img);
		functionButtonText = (TextView) findViewById(ViewIds.video_player_function_btn_text);
		// Resolved once in pixels for the current display density.
		replayButtonSpacing = getResources().getDimensionPixelSize(Dimens.space_between_replay_and_action_button);
	}

	/**
	 * Sets the replay button click listener.
	 * 
	 * @param listener
	 *            the new replay button click listener
	 */
	public void setReplayBtnClickListener(OnClickListener listener) {
		replayButton.setOnClickListener(listener);
	}

	/**
	 * Sets the function button click listener.
	 * 
	 * @param listener
	 *            the new function button click listener
	 */
	public void setFunctionBtnClickListener(OnClickListener listener) {
		functionButton.setOnClickListener(listener);
	}

	/**
	 * Sets the function button res.
	 * 
	 * @param resId
	 *            the id
	 * @param textString
	 *            the text string
	 */
	public void setFunctionBtnRes(int resId, String textString) {
		functionButtonImage.setImageResource(resId);
		// The resource id is kept as the tag because an ImageView cannot report which resource it
		// shows, so this is the only way to read it back from the view.
		functionButtonImage.setTag(resId);
		functionButtonText.setText(textString);
	}

}
