/*
 * Wraps either a ready Drawable or a resource id that is turned into one on first use. It also
 * carries an optional width and height, which stay -1 when no size is given.
 */
package com.linecorp.lineat.android.activity.tutorial.transition;

import android.graphics.drawable.Drawable;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class DrawableResource {
	private Drawable drawable;
	private int height;
	private int resourceId;
	private int width;

	private DrawableResource(final Drawable drawable) {
		this.width = -1;
		this.height = -1;
		this.drawable = drawable;
	}

	public DrawableResource(final int resourceId) {
		this.width = -1;
		this.height = -1;
		this.resourceId = resourceId;
	}

	public DrawableResource(final int resourceId, final int width, final int height) {
		this(resourceId);
		this.width = width;
		this.height = height;
	}

	public DrawableResource(final Drawable drawable, final int width, final int height) {
		this(drawable);
		this.width = width;
		this.height = height;
	}

	/**
	 * On the first call a resource id is resolved through the application's resources and cached,
	 * so later calls return the same Drawable. A wrapped drawable is returned as it was given.
	 */
	public final Drawable getDrawable() {
		if (this.drawable == null) {
			this.drawable = ApplicationHolder.getApplication().getResources().getDrawable(this.resourceId);
		}
		return this.drawable;
	}

	public final int getWidth() {
		return this.width;
	}

	public final int getHeight() {
		return this.height;
	}
}
