/*
 * Image sizes, each with a file suffix; both thumbnail sizes share ".thumb".
 */
package jp.quatenex.line.android;

public enum ImageSize {
	FULL(""),
	LARGE_THUMBNAIL(".thumb"),
	MIDDLE_THUMBNAIL(".thumb");
	
	ImageSize(String str) {
		suffix = str;
	}
	
	private final String suffix;
	
	
}
