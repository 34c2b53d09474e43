/*
 * Reports the outcome of saving the current chat photo through ErrorReporter.show: onSuccess
 * passes the saved string, while onCancel and onError both pass the failure string.
 */
package jp.quatenex.gallery.android.activity;

import jp.quatenex.line.android.common.access.ObsMediaFacade;

import unnamed.CallbackBase;
import unnamed.ErrorReporter;
import unnamed.StringResources;

public final class ChatPhotoDetailSaveTask extends CallbackBase {
    final ChatPhotoDetailActivity activity;
    
    public ChatPhotoDetailSaveTask(ChatPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isRetryable() {
        Exception exception = new Exception();
        Object path = activity.isItemAvailable() ? ObsMediaFacade.getServerUrl(activity.messageInfo) : exception;
        return path == null;
    }
    
    @Override
    public final void onSuccess() {
        showSaveResult(true);
    }
    
    @Override
    public final void onCancel() {
        showSaveResult(false);
    }
    
    @Override
    public final void onError(Exception e, String message) {
        showSaveResult(false);
    }
    
    /**
     * Single place that maps the boolean outcome to a message resource, so all three callbacks
     * share one display path.
     */
    private static void showSaveResult(boolean success) {
        if (success) {
            ErrorReporter.show(StringResources.gallery_image_saved);
        }
        else {
            ErrorReporter.show(StringResources.gallery_failed_to_save);
        }
    }
    
    
}
