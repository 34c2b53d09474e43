/*
 * Collects the start and end state of one animated drawable: bounds, alpha, rotation and an
 * optional rounded mask, plus the drawable and an optional progress source. Bounds are mostly
 * derived from a centre point together with the builder's half width and half height. build hands
 * the builder to TutorialTransitionSpec, which fills defaults for anything left unset.
 */
package com.linecorp.lineat.android.activity.tutorial.transition;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class TransitionSpecBuilder {
	int fromAlpha;
	Rect fromBounds;
	float fromDegrees;
	Rect fromMaskBounds;
	float fromMaskCornerRadius;
	/**
	 * Half of the width and height given to the constructor. Every centre-based rect extends this
	 * far from its centre before scaling.
	 */
	final int halfHeight;
	final int halfWidth;
	int toAlpha;
	Rect toBounds;
	float toDegrees;
	Rect toMaskBounds;
	float toMaskCornerRadius;
	TransitionProgress progressProvider;
	Drawable drawable;

	/**
	 * The extra byte is never read. It only selects this constructor.
	 */
	TransitionSpecBuilder(final int width, final int height, final byte marker) {
		this(width, height);
	}

	private TransitionSpecBuilder(final int width, final int height) {
		// By default the drawable is fully opaque, unrotated and has square mask corners.
		this.fromAlpha = 255;
		this.toAlpha = 255;
		this.fromDegrees = 0.0f;
		this.toDegrees = 0.0f;
		this.fromMaskCornerRadius = 0.0f;
		this.toMaskCornerRadius = 0.0f;
		this.halfWidth = width / 2;
		this.halfHeight = height / 2;
	}

	/**
	 * Despite the parameter names, these values are the centre of the start rect, which gets the
	 * builder's full size.
	 */
	public final TransitionSpecBuilder setFromSize(final int centerX, final int centerY) {
		this.fromBounds = this.scaledRect(centerX, centerY, 1.0f, 0);
		return this;
	}

	public final TransitionSpecBuilder setFromBounds(final Rect fromBounds) {
		this.fromBounds = fromBounds;
		return this;
	}

	public final TransitionSpecBuilder setToSize(final int centerX, final int centerY) {
		return this.setToScaled(centerX, centerY, 1.0f);
	}

	public final TransitionSpecBuilder setToScaled(final int centerX, final int centerY, final float scale) {
		return this.setToScaledWithPadding(centerX, centerY, scale, 0);
	}

	public final TransitionSpecBuilder setToScaledWithPadding(final int centerX, final int centerY, final float scale,
			final int padding) {
		this.toBounds = this.scaledRect(centerX, centerY, scale, padding);
		return this;
	}

	public final TransitionSpecBuilder setToRect(final int centerX, final int centerY, final int width,
			final int height) {
		// Odd sizes lose a pixel. For example, a width of 11 gives a half of 5 and a rect 10 wide.
		final int halfRectWidth = width / 2;
		final int halfRectHeight = height / 2;
		this.toBounds = new Rect(centerX - halfRectWidth + 0, centerY - halfRectHeight + 0,
				halfRectWidth + centerX + 0, halfRectHeight + centerY + 0);
		return this;
	}

	public final TransitionSpecBuilder setToBounds(final Rect toBounds) {
		this.toBounds = toBounds;
		return this;
	}

	public final TransitionSpecBuilder setToOffsetX(final int offsetX) {
		return this.setToOffsetXScaled(offsetX, 1.0f);
	}

	public final TransitionSpecBuilder setToOffsetXScaled(final int offsetX, final float scale) {
		// Offsets the end rect horizontally from the start rect's centre. Without start bounds the
		// call does nothing, so setFromSize or setFromBounds must come first.
		return (this.fromBounds == null) ? this
				: this.setToScaled(this.fromBounds.centerX() + offsetX, this.fromBounds.centerY() + 0, scale);
	}

	private Rect scaledRect(final int centerX, final int centerY, final float scale, final int padding) {
		// Example: halfWidth 50, halfHeight 30, centre (100,100), scale 2 and padding 10 give
		// halves of 100 and 60 and Rect(10,50,190,150). Padding pulls each side inward. The cast
		// truncates scaled halves toward zero.
		final int scaledHalfWidth = (int) (this.halfWidth * scale);
		final int scaledHalfHeight = (int) (this.halfHeight * scale);
		return new Rect(centerX - scaledHalfWidth + padding, centerY - scaledHalfHeight + padding,
				scaledHalfWidth + centerX - padding, scaledHalfHeight + centerY - padding);
	}

	public final TransitionSpecBuilder setFromAlpha(final int fromAlpha) {
		this.fromAlpha = fromAlpha;
		return this;
	}

	public final TransitionSpecBuilder setToAlpha(final int toAlpha) {
		this.toAlpha = toAlpha;
		return this;
	}

	public final TransitionSpecBuilder setFromDegrees(final float fromDegrees) {
		this.fromDegrees = fromDegrees;
		return this;
	}

	public final TransitionSpecBuilder setToDegrees(final float toDegrees) {
		this.toDegrees = toDegrees;
		return this;
	}

	public final TransitionSpecBuilder setFromMask(final Rect fromMaskBounds, final float fromMaskCornerRadius) {
		this.fromMaskBounds = fromMaskBounds;
		this.fromMaskCornerRadius = fromMaskCornerRadius;
		return this;
	}

	public final TransitionSpecBuilder setToMask(final Rect toMaskBounds, final float toMaskCornerRadius) {
		this.toMaskBounds = toMaskBounds;
		this.toMaskCornerRadius = toMaskCornerRadius;
		return this;
	}

	public final TransitionSpecBuilder mirrorFromMask() {
		// Copies the start mask into a new Rect, so the end mask is a separate object. This needs
		// a start mask to be set. Because the copy differs by reference from toBounds, the spec
		// treats the mask as active.
		return this.setToMask(new Rect(this.fromMaskBounds.left + 0, this.fromMaskBounds.top + 0,
				this.fromMaskBounds.right + 0, this.fromMaskBounds.bottom + 0), this.fromMaskCornerRadius + 0.0f);
	}

	public final TransitionSpecBuilder setProgress(final TransitionProgress progressProvider) {
		this.progressProvider = progressProvider;
		return this;
	}

	public final TransitionSpecBuilder setDrawable(final Drawable drawable) {
		this.drawable = drawable;
		return this;
	}

	public final TutorialTransitionSpec build() {
		// The byte argument only selects the package-private constructor of the spec.
		return new TutorialTransitionSpec(this, (byte) 0);
	}
}
