/*
 * Passes network upload progress on to the uploader's onProgress.
 */
package unnamed;

import jp.quatenex.line.android.obs.net.ProgressListener;

final class ProgressReporter implements ProgressListener
{
    final MediaUploader uploader;
    float scale = 0.0F;

    ProgressReporter(MediaUploader uploader)
    {
        this.uploader = uploader;
    }

    @Override
    public final void onProgress(long current, long total)
    {
        // scale 값이 있을때에만 사용한다.
    	// 트랜스 코딩시 progress 값.
        if (scale > 0.0F)
        {
            // With scale set to progressOffset/100, 500 of 1000 bytes gives 50%, then
            // (int)(50*0.4)+60 = 80 out of 100.
            int percent = (int)(current * (100.0F / total));
            total = 100L;
            current = (int)(percent * (1.0F - scale)) + MediaUploader.progressOffset;
        }

        this.uploader.onProgress(new ProgressInfo(current, total));
    }
}
