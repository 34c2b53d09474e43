/*
 * Describes one drawable animated between two states and drawn at a fraction, normally from 0 to
 * 1. Each draw linearly interpolates alpha, bounds, rotation and mask, then draws the drawable.
 * The drawable is clipped to a rounded rectangle through two offscreen layers when a mask applies.
 * Masking objects are created only when the spec can need them. toBuilder starts a new builder
 * whose start and end are both this spec's end state.
 */
package com.linecorp.lineat.android.activity.tutorial.transition;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class TutorialTransitionSpec {
	private final int fromAlpha;
	private final Rect fromBounds;
	private final float fromDegrees;
	private final Rect fromMaskBounds;
	private final float fromMaskCornerRadius;
	private final int halfHeight;
	private final int halfWidth;
	private final int toAlpha;
	private final Rect toBounds;
	private final float toDegrees;
	private final Rect toMaskBounds;
	private final float toMaskCornerRadius;
	private final TransitionProgress progress;
	private final Drawable drawable;
	private final GradientDrawable gradient;
	private final Paint layerPaint;
	private final Paint maskPaint;

	TutorialTransitionSpec(final TransitionSpecBuilder transitionSpecBuilder, final byte marker) {
		this(transitionSpecBuilder);
	}

	private TutorialTransitionSpec(final TransitionSpecBuilder transitionSpecBuilder) {
		this.halfWidth = transitionSpecBuilder.halfWidth;
		this.halfHeight = transitionSpecBuilder.halfHeight;
		this.fromBounds = transitionSpecBuilder.fromBounds;
		// Unset end bounds fall back to the start bounds. Unset masks fall back to the matching
		// bounds, by reference. draw compares these references to decide whether masking is
		// needed.
		this.toBounds = ((transitionSpecBuilder.toBounds == null) ? this.fromBounds : transitionSpecBuilder.toBounds);
		this.fromAlpha = transitionSpecBuilder.fromAlpha;
		this.toAlpha = transitionSpecBuilder.toAlpha;
		this.fromDegrees = transitionSpecBuilder.fromDegrees;
		this.toDegrees = transitionSpecBuilder.toDegrees;
		this.fromMaskBounds = ((transitionSpecBuilder.fromMaskBounds == null) ? this.fromBounds
				: transitionSpecBuilder.fromMaskBounds);
		this.fromMaskCornerRadius = transitionSpecBuilder.fromMaskCornerRadius;
		this.toMaskBounds = ((transitionSpecBuilder.toMaskBounds == null) ? this.toBounds
				: transitionSpecBuilder.toMaskBounds);
		this.toMaskCornerRadius = transitionSpecBuilder.toMaskCornerRadius;
		this.progress = transitionSpecBuilder.progressProvider;
		this.drawable = transitionSpecBuilder.drawable;
		// If both corner radii are 0 and both masks are the same objects as the bounds, no mask is
		// ever drawn, so the gradient and both paints stay null.
		if (!(this.fromMaskCornerRadius != 0.0f || this.toMaskCornerRadius != 0.0f
				|| this.fromBounds != this.fromMaskBounds || this.toBounds != this.toMaskBounds)) {
			this.gradient = null;
			this.layerPaint = null;
			this.maskPaint = null;
			return;
		}
		this.gradient = new GradientDrawable();
		// Type 0 is a linear gradient. With the single colour -1, which is opaque white, it draws
		// a solid white rounded rectangle that serves as the mask shape.
		this.gradient.setGradientType(0);
		this.gradient.setColor(-1);
		this.layerPaint = new Paint();
		(this.maskPaint = new Paint(1)).setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	}

	public final void draw(final Canvas canvas, float fraction) {
		if (this.progress != null) {
			// A progress provider replaces the fraction passed in by the view.
			fraction = this.progress.getProgress();
		}
		final int alpha = interpolateInt(this.fromAlpha, this.toAlpha, fraction);
		// A fully transparent frame is skipped entirely, before any canvas state is saved.
		if (alpha <= 0) {
			return;
		}
		// Each edge is interpolated on its own, so the rect can move and resize at the same time.
		final Rect rect = new Rect(interpolateInt(this.fromBounds.left, this.toBounds.left, fraction),
				interpolateInt(this.fromBounds.top, this.toBounds.top, fraction),
				interpolateInt(this.fromBounds.right, this.toBounds.right, fraction),
				interpolateInt(this.fromBounds.bottom, this.toBounds.bottom, fraction));
		final float degrees = interpolateFloat(this.fromDegrees, this.toDegrees, fraction);
		boolean rotate;
		if (degrees != 0.0f) {
			rotate = true;
		} else {
			rotate = false;
		}
		final float cornerRadius = interpolateFloat(this.fromMaskCornerRadius, this.toMaskCornerRadius, fraction);
		boolean mask;
		if (this.fromBounds != this.fromMaskBounds || this.toBounds != this.toMaskBounds) {
			mask = true;
		} else {
			// When the mask bounds are the bounds themselves, masking is needed only for a
			// positive corner radius.
			mask = (cornerRadius > 0.0f);
		}
		this.drawable.setBounds(rect);
		this.drawable.setAlpha(alpha);
		// Saving first lets restoreToCount undo the rotation and both layers in one call.
		final int save = canvas.save();
		if (rotate) {
			// Rotation is about the centre of the current interpolated rect, not the centre of the
			// start rect.
			canvas.rotate(degrees, (float) rect.centerX(), (float) rect.centerY());
		}
		if (mask) {
			Rect rect2 = new Rect(interpolateInt(this.fromMaskBounds.left, this.toMaskBounds.left, fraction),
					interpolateInt(this.fromMaskBounds.top, this.toMaskBounds.top, fraction),
					interpolateInt(this.fromMaskBounds.right, this.toMaskBounds.right, fraction),
					interpolateInt(this.fromMaskBounds.bottom, this.toMaskBounds.bottom, fraction));
			// The first layer receives the white rounded rect. The second layer is composited onto
			// it with SRC_IN when restored, so only the drawable's pixels inside the mask remain.
			// 31 is the all-flags save value.
			canvas.saveLayer(new RectF(rect2), this.layerPaint, 31);
			this.gradient.setBounds(rect2);
			this.gradient.setCornerRadius(cornerRadius);
			this.gradient.draw(canvas);
			canvas.saveLayer(new RectF(rect2), this.maskPaint, 31);
		}
		this.drawable.draw(canvas);
		canvas.restoreToCount(save);
	}

	private static int interpolateInt(final int from, final int to, final float fraction) {
		int value;
		if (from == to) {
			value = from;
		} else {
			// Example: from 0 to 100 at fraction 0.25 gives 25. The cast truncates toward zero, so
			// fraction 0.999 gives 99. Equal ends return from unchanged for any fraction.
			value = from + (int) ((to - from) * fraction);
		}
		return value;
	}

	private static float interpolateFloat(final float from, final float to, final float fraction) {
		float value;
		if (from == to) {
			value = from;
		} else {
			value = from + (to - from) * fraction;
		}
		return value;
	}

	public final TransitionSpecBuilder toBuilder() {
		// The new builder's half sizes come from the end bounds' size, or 0 when there are no end
		// bounds. It keeps this spec's progress provider and drawable.
		return builder((this.toBounds != null) ? this.toBounds.width() : 0,
				(this.toBounds != null) ? this.toBounds.height() : 0).setFromBounds(this.toBounds)
						.setToBounds(this.toBounds).setFromAlpha(this.toAlpha).setToAlpha(this.toAlpha)
						.setFromMask(this.toMaskBounds, this.toMaskCornerRadius).setToMask(this.toMaskBounds, this.toMaskCornerRadius)
						.setFromDegrees(this.toDegrees).setToDegrees(this.toDegrees).setProgress(this.progress)
						.setDrawable(this.drawable);
	}

	@Override
	public final String toString() {
		return "[TutorialTransitionSpec]fromBounds:" + this.fromBounds + ", toBounds:" + this.toBounds + "\nfromAlpha:"
				+ this.fromAlpha + ", toAlpha:" + this.toAlpha + "\nfromDegrees:" + this.fromDegrees + ", toDegrees:"
				+ this.toDegrees + "\nfromMaskBounds:" + this.fromMaskBounds + ", toMaskBounds:" + this.toMaskBounds
				+ "\nfromMaskCornerRadius:" + this.fromMaskCornerRadius + ", toMaskCornerRadius:"
				+ this.toMaskCornerRadius;
	}

	public static TransitionSpecBuilder builder(final int width, final int height) {
		return new TransitionSpecBuilder(width, height, (byte) 0);
	}
}
