/*
 * Receives the result of a RichMessageItem's ImageLoadTask and pushes the loaded sheet into the
 * row, or shows the row's retry button on error.
 */
package unnamed;

import android.graphics.Bitmap;

import jp.quatenex.toybox.drawablefactory.BitmapContainer;

final class ImageLoadCallback implements DrawableLoadListener {
    final RichMessageItem item;

    ImageLoadCallback(RichMessageItem item) {
        this.item = item;
    }

    @Override
    public final void onLoaded(Object arg, BitmapContainer bitmapContainer) {
        // arg is the boxed message id passed by loadImageAsync; a mismatch or a cancelled task
        // means the row has moved on.
        if (arg != null && item.messageId == ((Long) arg).longValue()
                && item.imageLoadTask != null && !item.imageLoadTask.isCancelled()) {
            Bitmap bitmap = BitmapContainer.getAndroidBitmap(bitmapContainer);
            if (bitmap != null) {
                item.showBitmap(bitmap);
            }
        }
    }

    @Override
    public final void onError() {
        item.showRetryButton();
    }

    @Override
    public final void onStart() {
    }
}
