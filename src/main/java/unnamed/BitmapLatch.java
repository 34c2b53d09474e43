/*
 * Holds the bitmap that a profile load callback hands to a waiting loader, guarded by a latch that
 * starts at a count of two.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class BitmapLatch {
    Bitmap bitmap;
    final ProfileImageSource source;
    CountDownLatch loadedLatch;

    public BitmapLatch(ProfileImageSource profileImageSource) {
        this.source = profileImageSource;
        this.loadedLatch = new CountDownLatch(2);
    }
}
