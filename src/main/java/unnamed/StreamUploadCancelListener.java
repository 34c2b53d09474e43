/*
 * Cancellation signal for stream uploads that reports the owning uploader's cancelled flag and
 * gives no message.
 */
package unnamed;

import jp.quatenex.line.android.obs.net.CancelSignal;

final class StreamUploadCancelListener implements CancelSignal
{
    final MediaUploader uploader;

    StreamUploadCancelListener(MediaUploader uploader)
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
