/*
 * Media file kinds, each with a file suffix and a maximum dimension; only THUMBNAIL sets 128, the
 * others hold -1.0.
 */
package jp.quatenex.line.android;

public enum MediaFileType {
	FULL("", -1.0f),
	THUMBNAIL(".thumb", 128.0f),

	PRIVATE(".p", -1.0f),

	VIDEO_TRANSCODED(".t.mp4", -1.0f);

	private final String suffix;
	private final float maxDimension;
	private int flags = 0;

	public final String getSuffix() {
		return suffix;
	}
	
	MediaFileType(String str, float flo) {
	    suffix = str;
	    maxDimension = flo;
	}
}
