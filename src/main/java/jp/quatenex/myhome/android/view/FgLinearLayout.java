/*
 * Draws an optional foreground drawable over its children after they are drawn, sized either to
 * the whole view or to the area inside its padding.
 */
package jp.quatenex.myhome.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FgLinearLayout extends LinearLayout {

	private Drawable foregroundDrawable;
	private boolean paddingInForeground;
	
	public FgLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FgLinearLayout(Context context) {
		super(context);
	}
	
	public void setForegroundResource(int resId) {
		foregroundDrawable = getResources().getDrawable(resId);
	}
	
	public void setForegroundDrawable(Drawable drawable) {
		foregroundDrawable = drawable;
	}
	
	public void setEnablePaddingInForeground(boolean enable) {
		paddingInForeground = enable;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		
		// Bounds are set on each draw, so size changes and the padding choice take effect on the
		// next redraw; with padding 10 on every side of a 200x100 view, the foreground spans 10,10
		// to 190,90.
		if(foregroundDrawable != null) {
			if(paddingInForeground) {
				foregroundDrawable.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
			} else {
				foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
			}
			foregroundDrawable.draw(canvas);
		}
	}
}
