package unnamed;

import android.content.DialogInterface;

/**
 * Cancelling the retry choice gives up the upload, like its cancel item.
 */
final class UploadRetryCancelListener implements DialogInterface.OnCancelListener {
    private final ProfileUploadDialog dialog;

    UploadRetryCancelListener(ProfileUploadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialog.cancelUpload();
    }
}
