/*
 * Thumbnail sizes with file suffixes; the three thumbnail sizes share ".thumb", so the suffix
 * alone cannot tell them apart.
 */
package jp.quatenex.line.android;

public enum ThumbnailSize {
	FULL(""),
	LARGE_THUMBNAIL(".thumb"),
	MIDDLE_THUMBNAIL(".thumb"),
	SMALL_THUMBNAIL(".thumb");

	private final String suffix;

	public final String getSuffix() {
		return suffix;
	}
	
	ThumbnailSize(String str) {
	    suffix = str;
	}
}
