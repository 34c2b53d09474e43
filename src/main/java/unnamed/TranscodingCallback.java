/*
 * Receives transcoding events: progress is scaled into the first progressOffset percent, and
 * finishing stores the outcome and releases the latch that transcodeVideo waits on.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

import jp.quatenex.line.android.service.transcoding.VideoTranscodingCallbackStub;

/**
 *	트랜스 코딩이 끝났을때에 대한 콜백
 */
final class TranscodingCallback extends VideoTranscodingCallbackStub
{
    MediaUploader uploader;
    CountDownLatch latch;
    boolean succeeded = false;

    public TranscodingCallback(MediaUploader uploader, CountDownLatch latch)
    {
        this.uploader = uploader;
        this.latch = latch;
    }

    @Override
    public final void onProgress(int percent)
    {
        // With progressOffset 60, 50% transcoded reports 30 of 100.
        this.uploader.onProgress(new ProgressInfo((int)(percent * (MediaUploader.progressOffset / 100.0F)), 100L));
    }

    @Override
    public final void onFinished(boolean succeeded)
    {
        this.succeeded = succeeded;
        this.latch.countDown();
    }
}
