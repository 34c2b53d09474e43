package jp.quatenex.line.android.common.access;

import android.graphics.Bitmap;

/**
 * Callback interface receiving the bitmap of a sticker.
 */
public interface StickerBitmapCallback {
	/**
	 * @param info The StickerInfo object that was loaded.
	 * @param bitmap The bitmap data.
	 */
	void onStickerBitmapLoaded(StickerInfo info, Bitmap bitmap);
}
