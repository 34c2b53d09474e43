/*
 * Chooses between a message image and its thumbnail in ObsMediaService lookups.
 */
package jp.quatenex.line.android.common.access;

public enum ImageKind
{
	MESSAGE_IMAGE,
	MESSAGE_IMAGE_THUMB
}
