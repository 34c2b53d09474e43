/*
 * Fetches both tab images of a sticon package through StickerFileFetcher and returns them paired
 * in an AttachmentSource. Both downloads are requested before either result is awaited, and
 * cancelling forwards to whichever futures exist.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.ExecutionException;

public final class SticonImagesDownloadTask extends ListenableTask
{
    public static TaskFactory factory = new SticonImagesDownloadTaskFactory();

    /* Fields */
    private TaskFuture tabOnFuture;
    private TaskFuture tabOffFuture;

    @Override
    protected final Object doInBackground(Object arg)
            throws InterruptedException, ExecutionException {
        StickerResourceRequest request = (StickerResourceRequest)arg;
        StickerFileFetcher fileFetcher = StickerFileFetcher.getInstance();

        int from = request.packageId;
        int fromVer = request.packageVersion;
        // The sub-requests reuse only the package id and version; no other field of the original
        // request is passed on.
        tabOnFuture = fileFetcher.download(new StickerResourceRequest(StickerResourceType.TAB_ON_IMAGE, from, fromVer));
        tabOffFuture = fileFetcher.download(new StickerResourceRequest(StickerResourceType.TAB_OFF_IMAGE, from, fromVer));

        // get blocks, and a failure in either sub-download surfaces as ExecutionException, so no
        // AttachmentSource is built.
        File tabOnImg = (File) tabOnFuture.get();
        File tabOffImg = (File) tabOffFuture.get();

        AttachmentSource result = new AttachmentSource(tabOnImg, tabOffImg);
        return result;
    }

    @Override
    protected final void onCancelRequested(boolean paramBoolean) {
        cancelFuture(tabOnFuture, paramBoolean);
        cancelFuture(tabOffFuture, paramBoolean);
    }

    SticonImagesDownloadTask(StickerResourceRequest request)
    {
      super(request);
    }


    // Static Method
    private static void cancelFuture(TaskFuture future, boolean paramBoolean) {
        // The futures are null if cancellation comes before doInBackground has requested them.
        if (future != null) {
            future.cancel(paramBoolean);
        }
    }
}
