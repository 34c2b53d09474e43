package jp.quatenex.line.android.activity.channel.lineat;

import android.content.Context;

import jp.quatenex.line.android.model.UploadProgress;

import unnamed.MediaUploader;

/**
 * Uploader bound to the task that created it.
 */
final class UploadRequest extends MediaUploader
{
    final UploadTask owner;
    
    /**
     * Progress updates are discarded; callers only learn the final result.
     */
    @Override
    public final void onProgress(final UploadProgress progress) {
    }
    
    UploadRequest(final UploadTask owner, final Context context, final String s) {
        super(context, s);
        this.owner = owner;
    }
}
