/*
 * Treats cancelling the dialog, for example with the back key, the same as declining: the pending
 * upload is cancelled.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener
{
    DialogCancelListener(ProfileUploadDialog profileUploadDialog)
    {
        super();

        mProfileUploadDialog = profileUploadDialog;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface)
    {
        mProfileUploadDialog.cancelUpload();
    }

    private final ProfileUploadDialog mProfileUploadDialog;
}
