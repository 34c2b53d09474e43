package jp.quatenex.line.android.common.access;

import android.graphics.Bitmap;

/**
 * Callback interface receiving a bitmap for an image path.
 */
public interface BitmapCallback {
	/**
	 * @param imagePath The path of the image.
	 * @param bitmap The bitmap object.
	 */
	void onBitmapLoaded(String imagePath, Bitmap bitmap);
}
