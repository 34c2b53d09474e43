/*
 * Categories of media an image or file belongs to, which ImageResizer switches on.
 */
package jp.quatenex.line.android.obs;

public enum ImageType {
	IMAGE_PROFILE,
	IMAGE_PROFILE_PREVIEW,
	IMAGE_GROUP,
	IMAGE_GROUP_PREVIEW,
	
	IMAGE_MESSAGE,
	IMAGE_MESSAGE_MESSAGE_EDITOR,
	IMAGE_MESSAGE_PREVIEW,
	IMAGE_MESSAGE_MYHOME,
	IMAGE_MESSAGE_MYHOME_PREVIEW,
	
	VIDEO_MESSAGE,
	AUDIO_MESSAGE,
	FILE_MESSAGE,
	
	PRIVATE_CHAT_IMAGE_MESSAGE,
	;
	
	/**
	 * True only for profile and group previews, the two types resizeForPreview returns unchanged.
	 */
	public static boolean isPreview(ImageType imageType) {
		return (imageType == IMAGE_PROFILE_PREVIEW) || (imageType == IMAGE_GROUP_PREVIEW);
	}
}
