/*
 * A bottom button row that inflates its layout at construction and applies a themed background
 * each time a click listener is set.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;

/**
 * bottom write button
 */
public class HomeBottomWriteBtnView extends LinearLayout{

	/**
	 * Set by initView, which both constructors call, so it is available before
	 * setButtonClickListener.
	 */
	Button button;

	public HomeBottomWriteBtnView(Context context) {
		super(context);
		initView(context);
	}

	public HomeBottomWriteBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public final void setButtonClickListener(OnClickListener listener) {
		// The background is chosen here rather than in initView. The theme lookup for
		// GROUPHOME_MAIN is tried first, and the bundled drawable is used only when the theme
		// yields none.
		Drawable drawable = ThemeManager.getDrawable3(ThemeKey.GROUPHOME_MAIN, 2131623955);
		if (drawable == null) {
			drawable = getResources().getDrawable(R.drawable.momo_bottom_btn_bg);
		}
		button.setBackgroundDrawable(drawable);
		button.setOnClickListener(listener);
	}

	private void initView(Context context) {
		inflate(context, R.layout.ghome_bottom_btn, this);
		button = (Button)findViewById(R.id.ghome_bottom_btn);
	}
}
