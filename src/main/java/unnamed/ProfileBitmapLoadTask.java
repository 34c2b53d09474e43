/*
 * Runs on the handler's thread and calls startUpload on the OBS media service with the source's
 * user id and URL; results go to a ProfileBitmapCallback.
 */
package unnamed;

import jp.quatenex.line.android.common.access.ObsMediaFacade;

final class ProfileBitmapLoadTask implements Runnable {
    final ProfileImageSource source;
    final BitmapLatch latch;

    ProfileBitmapLoadTask(ProfileImageSource profileImageSource, BitmapLatch bitmapLatch) {
        this.source = profileImageSource;
        this.latch = bitmapLatch;
    }

    @Override
    public final void run() {
        // When startUpload returns null, the latch is counted down here and the bitmap stays null.
        if (ObsMediaFacade.getService().startUpload(this.source.userId, this.source.url, new ProfileBitmapCallback(this.source, this.latch)) == null) {
            this.latch.loadedLatch.countDown();
        }
    }
}
