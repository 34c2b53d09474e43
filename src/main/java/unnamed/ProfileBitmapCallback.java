/*
 * Stores the delivered profile bitmap in the shared BitmapLatch and counts it down once. A blocked
 * ProfileImageSource.loadDrawable continues when the count reaches zero.
 */
package unnamed;

import android.graphics.Bitmap;

import jp.quatenex.line.android.common.access.BitmapCallback;

final class ProfileBitmapCallback implements BitmapCallback {
    final ProfileImageSource source;
    private BitmapLatch latch;

    public ProfileBitmapCallback(ProfileImageSource profileImageSource, BitmapLatch bitmapLatch) {
        this.source = profileImageSource;
        this.latch = bitmapLatch;
    }

    @Override
    public final void onBitmapLoaded(String str, Bitmap bitmap) {
        this.latch.bitmap = bitmap;
        this.latch.loadedLatch.countDown();
    }
}
