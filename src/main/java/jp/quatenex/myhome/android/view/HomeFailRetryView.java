/*
 * A frame that inflates an error layout with an icon, a message and a retry button, themes it, and
 * lets callers fill it and set a minimum height. showError chooses the icon and shows the retry
 * button only when a listener is given. setHeight stores a height that onMeasure then forces onto
 * the content view before every measure.
 */
package jp.quatenex.myhome.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;

public class HomeFailRetryView extends FrameLayout {

	private ImageView icon;
	private TextView messageView, retryButton;
	private int minHeight;
	
	public HomeFailRetryView(Context context) {
		super(context);
		initViews(context);
	}

	public HomeFailRetryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public final void showError(boolean isError, int messageId, OnClickListener listener) {
		Drawable d;
		// Each branch tries the themed drawable first and falls back to a bundled resource when
		// the theme gives none.
		if (isError) {
			d = ThemeManager.getDrawable3(ThemeKey.GROUPHOME_ERROR, 2131624467);
			if (d == null) d = getResources().getDrawable(2130838580);
			icon.setImageDrawable(d);
		} else {
			d = ThemeManager.getDrawable3(ThemeKey.GROUPHOME_ERROR, 2131624083);
			if (d == null) d = getResources().getDrawable(2130838103);
			icon.setImageDrawable(d);
		}
		if (listener != null) {
			retryButton.setVisibility(View.VISIBLE);
			retryButton.setOnClickListener(listener);
		} else {
			retryButton.setVisibility(View.GONE);
		}
		messageView.setText(messageId);
	}
	
	public void setHeight(int height) {
		View content = findViewById(R.id.group_home_error_content);
		content.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		// The stored height is never below the content's own unconstrained height, so the content
		// is not cut short; asking for 100 when the content measures 240 stores 240.
		height = Math.max(height, content.getMeasuredHeight());
		minHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (minHeight > 0) {
			View divider = findViewById(R.id.group_home_error_content);
			ViewGroup.LayoutParams lp = divider.getLayoutParams();
			lp.height = minHeight;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	private void initViews(Context context) {
		inflate(context, 2130903331, this);
		this.icon = (ImageView)findViewById(R.id.image_for_error);
		this.messageView = (TextView)findViewById(R.id.txt_for_error);
		this.retryButton = (TextView)findViewById(R.id.image_for_retry);
		
		ThemeManager.applyViewType(this, ThemeKey.GROUPHOME_ERROR);
	}
}
