/*
 * MediaUploader that posts to the URL given at construction and keeps the UploadTask that created
 * it. It ignores progress reports because onProgress is empty.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.content.Context;

import unnamed.ProgressInfo;
import unnamed.MediaUploader;

final class UploadRequest extends MediaUploader
{
    final UploadTask owner;
    
    @Override
    public final void onProgress(final ProgressInfo progress) {
    }
    
    UploadRequest(final UploadTask owner, final Context context, final String s) {
        super(context, s);
        this.owner = owner;
    }
}
