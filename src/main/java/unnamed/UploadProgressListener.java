/*
 * Bridges upload progress into UploadTask. The callback's arguments arrive as total then
 * transferred, and are reordered to fit ProgressInfo's constructor.
 */
package unnamed;

import jp.quatenex.line.android.obs.net.ProgressListener;

final class UploadProgressListener implements ProgressListener
{
    UploadProgressListener(UploadTask uploadTask)
    {
        super();

        mUploadTask = uploadTask;
    }

    public final void onProgress(final long total, final long transferred)
    {
        mUploadTask.reportProgress(new ProgressInfo[] { new ProgressInfo(transferred, total) });
    }

    private final UploadTask mUploadTask;
}
