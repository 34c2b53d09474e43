/*
 * Image size setting returned by ObsMediaService.getImageSize: normal or small.
 */
package jp.quatenex.line.android.common.access;

public enum ImageSize
{
	NORMAL,
	SMALL
}
