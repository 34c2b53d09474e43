package com.linecorp.multimedia.ui;

/*
 * The values provide ways to handle rendering when video size and view size mismatch.
 */

public enum ScaleType {

	/*
	 * The default behavior. Video is scaled to the view size.
	 */
	FIT_XY,

	/*
	 * Video keeps its ratio and fills the view; the overflowing part is cropped.
	 */
	CENTER_CROP,

	/*
	 * Video keeps its ratio and fits inside the view, centered.
	 */
	CENTER_INSIDE;
}
