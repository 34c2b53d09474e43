/*
 * Uploads one file, named by a Uri, on an AsyncTask background thread and reports the outcome to
 * the owning AttachmentUploader's callback on the main thread. uploadFile asks the owner to turn
 * the Uri into a file path, builds an upload URL for the chat id and runs an UploadRequest.
 * Anything the upload throws is stored in error rather than rethrown. onPostExecute decrements the
 * owner's pendingCount and adds failed Uris to the owner's failed list. It then calls onSuccess,
 * or onError with a NETWORK or INTERNAL error type. onFinished is called only from the success
 * branch, once pendingCount has dropped to zero or below.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

import jp.quatenex.line.android.obs.service.ObsOperation;
import jp.quatenex.line.android.obs.service.ObsUrlBuilder;

import unnamed.CmsErrorType;
import unnamed.LineAtException;
import unnamed.MediaUploader;
import unnamed.UploadResult;
import unnamed.UploadResultCode;

public final class UploadTask extends AsyncTask<Uri, Void, UploadResult>
{
    /**
     * uri and error are written in doInBackground and read in onPostExecute; AsyncTask makes
     * values set on the worker thread visible to the main-thread callback.
     */
    private String chatId;
    private Throwable error = null;
    private Uri uri;
    final AttachmentUploader owner;

    @Override
    protected final UploadResult doInBackground(final Uri... array) {
        return this.uploadFile(array);
    }
    
    @Override
    protected final void onPostExecute(final UploadResult uploadResult) {
        final AttachmentUploader owner = this.owner;
        // Decremented before any branching, so every finished task counts toward completion
        // whatever its result, and even when no callback is set.
        --owner.pendingCount;
        // A task counts as failed when the upload threw, when no result came back (for example an
        // unresolvable path), or when the result code is anything other than SUCCESS.
        if (this.error != null || uploadResult == null || uploadResult.getCode() != UploadResultCode.SUCCESS) {
            owner.failed.add(this.uri);
        }
        LineAtException ex;
        if (this.error != null) {
            ex = new LineAtException(CmsErrorType.INTERNAL, this.error);
            if (this.owner.callback != null) {
                this.owner.callback.onError(ex);
            }
        }
        else if (uploadResult == null) {
            ex = new LineAtException(CmsErrorType.INTERNAL, "unknown error");
            if (this.owner.callback != null) {
                this.owner.callback.onError(ex);
            }
        }
        else {
            switch (uploadResult.getCode()) {
                case SUCCESS: {
                    if (this.owner.callback != null) {
                        this.owner.callback.onSuccess(this.chatId);
                        // Reached only on success. A last task that fails reports onError but does
                        // not call onFinished here.
                        if (owner.pendingCount <= 0) {
                            this.owner.callback.onFinished();
                        }
                        break;
                    }
                    break;
                }
                // Only a missing network connection maps to CmsErrorType.NETWORK; every other
                // non-success code becomes INTERNAL, carrying the code's enum name as the message.
                case NOT_CONNECTED_NETWORK: {
                    ex = new LineAtException(CmsErrorType.NETWORK, uploadResult.getCode().name());
                    if (this.owner.callback != null) {
                        this.owner.callback.onError(ex);
                        break;
                    }
                    break;
                }
                default: {
                    ex = new LineAtException(CmsErrorType.INTERNAL, uploadResult.getCode().name());
                    if (this.owner.callback != null) {
                        this.owner.callback.onError(ex);
                        break;
                    }
                    break;
                }
            }
        }
    }
    
    public UploadTask(final AttachmentUploader owner, final String chatId) {
        super();
        this.owner = owner;
        this.chatId = chatId;
    }
    
    /**
     * Only the first Uri is used, and an empty array throws ArrayIndexOutOfBoundsException. The
     * Uri is kept in a field so onPostExecute can add it to the owner's failed list.
     */
    private UploadResult uploadFile(final Uri... array) {
        final Uri uri = this.uri = array[0];
        final Context context = this.owner.context;
        final String chatId = this.chatId;
        final String buildOperationUrlWithObject = ObsUrlBuilder.buildOperationUrlWithObject(ObsOperation.UPLOAD, "talk", "o", chatId);
        final MediaUploader uploadRequest = new UploadRequest(this, context, buildOperationUrlWithObject);
        UploadResult uploadFile = null;
        final String path = this.owner.resolvePath(uri);
        // When the owner cannot resolve a path, no upload is tried and null is returned, which
        // onPostExecute reports as "unknown error".
        if (path != null) {
            final File file = new File(path);
            try {
                uploadFile = uploadRequest.uploadFile(file);
            }
            catch (Throwable error) {
                this.error = error;
            }
        }
        return uploadFile;
    }
}
