/*
 * Cancellation signal for chat media uploads that mirrors the owning uploader's cancelled flag.
 * uploadMedia also uses its null message when it throws CancelException after a cancelled
 * transcode.
 */
package unnamed;

import jp.quatenex.line.android.obs.net.CancelException;

import jp.quatenex.line.android.obs.net.CancelSignal;

final class MediaUploadCancelListener implements CancelSignal
{
	final MediaUploader uploader;

    MediaUploadCancelListener(MediaUploader uploader)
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
