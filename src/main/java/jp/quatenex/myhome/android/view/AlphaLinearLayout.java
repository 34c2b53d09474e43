/*
 * Draws its children through one offscreen layer at a stored alpha, so the whole group fades as a
 * unit; setAlphaValue sets that alpha from a 0..1 float and redraws.
 */
package jp.quatenex.myhome.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AlphaLinearLayout extends LinearLayout {

	private int alpha = 255;
	
	long startTime;
	long duration;
	float startAlpha;
	float targetAlpha;
	private AlphaFadeRunnable alphaRunnable;
	Handler handler = new Handler();
	
	
	public AlphaLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AlphaLinearLayout(Context context) {
		super(context);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), alpha, Canvas.ALL_SAVE_FLAG);
		super.dispatchDraw(canvas);
		canvas.restore();
	}
	
	public void setAlphaValue(float value) {
		if(alphaRunnable != null) {
			handler.removeCallbacks(alphaRunnable);
		}
		
		// Rounds to the nearest step before clamping to 0..255, e.g. 0.5 gives 127.5 + 0.5 = 128
		// and 1.2 gives 306, clamped to 255.
		alpha = (int)(value * 255 + 0.5f);
		if (alpha > 255) {
			alpha = 255;
		}
		if (alpha < 0) {
			alpha = 0;
		}
		// this device model only shows fully opaque or fully transparent
		if ("T-01C".equals(Build.MODEL)) {
			if (alpha < 255) {
				alpha = 0;
			}
		}
		
		invalidate();
	}
}
