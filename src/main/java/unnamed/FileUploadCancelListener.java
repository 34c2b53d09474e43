/*
 * Cancellation signal for a plain file upload: it reports cancelled once the owning uploader's
 * cancelled flag is set, and gives no cancel message.
 */
package unnamed;

import jp.quatenex.line.android.obs.net.CancelSignal;

final class FileUploadCancelListener
        implements CancelSignal
{
    final MediaUploader uploader;

    FileUploadCancelListener(MediaUploader uploader)
    {
        this.uploader = uploader;
    }

    @Override
    public final boolean isCancelled()
    {
        return this.uploader.cancelled;
    }

    @Override
    public final String getCancelMessage()
    {
        return null;
    }
}
