/*
 * A horizontal bar that draws a background and a bar drawable cut to progress times its width, and
 * slides in or out vertically. show and hide set a target offset and step, and onLayout recomputes
 * them from the new height. onDraw moves one step per frame, posts another draw until the target
 * is reached, and hides the view when the target is 0.
 */
package jp.quatenex.myhome.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 가로바형태의 프로그래스 표시기.
 * 실제 drawable의 왼쪽에서 오른쪽 끝이 n/100%의 길이의 위치에 있을 경우만 표시한다.
 * 상하에 어떤 패딩도 없는 drawable일 것.
 */
public class SolidProgressBarView extends View {

	private int barWidth;
	private int barHeight;
	private float progress;

	private Drawable background;
	private Drawable barDrawable;

	public SolidProgressBarView(Context context) {
		super(context);
		init(context);
	}

	public SolidProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SolidProgressBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setBarDrawable(Drawable d) {
		this.barDrawable = d;
		postInvalidate();
	}

	public void setProgress(float progress) {
		this.progress = progress;
		postInvalidate();
	}

	public final void show() {
		setVisibility(View.VISIBLE);
		showing = true;
		targetOffset = barHeight;
		offsetStep = barHeight / 10.0f;
		postInvalidate();
	}

	public final void hide() {
		setVisibility(View.VISIBLE);
		showing = false;
		targetOffset = 0;
		offsetStep = -barHeight / 10.0f;
		postInvalidate();
	}

	private float currentOffset;
	private int targetOffset;
	private float offsetStep;
	private boolean showing = true;

	private void init(Context context) {
		// A background given to the view is taken over and removed from the view, so only onDraw
		// paints it, inside the sliding translation.
		Drawable bg = getBackground();
		if (bg == null) {
			background = getResources().getDrawable(2130839103);
		} else {
			setBackgroundDrawable(null);
			background = bg;
		}

		barDrawable = context.getResources().getDrawable(2130839104);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each frame moves a tenth of barHeight and snaps to the target once closer than one step;
		// with barHeight 20, a full slide takes ten frames of 2px.
		if (targetOffset != currentOffset) {
			currentOffset += offsetStep;
			if (Math.abs(targetOffset - currentOffset) < Math.abs(offsetStep)) {
				currentOffset = targetOffset;
			}
			postInvalidate();
		} else {
			if (targetOffset == 0) {
				setVisibility(View.GONE);
			}
		}

		canvas.save();
		// Offset 0 puts the bar fully above the top edge, and offset barHeight shows it fully.
		canvas.translate(0.0f, currentOffset - barHeight);
		
		if (background != null) {
			background.setBounds(0, 0, barWidth, barHeight);
			background.draw(canvas);
		}
		if (barDrawable != null) {
			if (progress < 0.0f) {
				progress = 0.0f;
			} else if (progress > 1.0f) {
				progress = 1.0f;
			}
			// Progress is clamped to 0..1 and rounded to whole pixels, so 0.333 of 300px gives
			// 100px.
			barDrawable.setBounds(0, 0, (int) (progress * barWidth + 0.5f), barHeight);
			barDrawable.draw(canvas);
		}

		canvas.restore();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		barWidth = right - left;
		barHeight = bottom - top;
		
		if (showing) {
			targetOffset = barHeight;
			offsetStep = targetOffset / 10.0f;
		} else {
			targetOffset = 0;
			offsetStep = -barHeight / 10.0f;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// EXACTLY specs are replaced by their size; a height that is neither EXACTLY nor
		// UNSPECIFIED takes the bar drawable's intrinsic height, or 0 without one.
		switch (MeasureSpec.getMode(widthMeasureSpec)) {
		case MeasureSpec.EXACTLY:
			widthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);
			break;
		case MeasureSpec.UNSPECIFIED:
		case MeasureSpec.AT_MOST:
			// keep it
			break;
		}
		switch (MeasureSpec.getMode(heightMeasureSpec)) {
		case MeasureSpec.UNSPECIFIED:
			// keep it
			break;
		case MeasureSpec.EXACTLY:
			heightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
			break;
		default:
			if (barDrawable != null) {
				heightMeasureSpec = barDrawable.getIntrinsicHeight();
			} else {
				heightMeasureSpec = 0;
			}
			break;
		}

		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
	}
}
