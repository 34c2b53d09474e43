/*
 * Calls an optional ActionCallback each time it draws its children, just before they are drawn, so
 * a caller can react to every frame of this layout.
 */
package jp.quatenex.myhome.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DispatchDrawRelativeLayout extends RelativeLayout {

	public DispatchDrawRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DispatchDrawRelativeLayout(Context context) {
		super(context);
	}

	private ActionCallback drawListener;
	
	private Rect clipRect;
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if(drawListener != null) {
			drawListener.onAction();
		}
		super.dispatchDraw(canvas);
	}

	public void setOnDrawListener(ActionCallback callback) {
		if(clipRect != null) {
			clipRect = new Rect();
		}
		// Passing null stops the callback.
		drawListener = callback;
	}
}
