/*
 * Bound to the cancel view of the upload dialog; a click cancels the running UploadTask and calls
 * onConfirm on the dialog's callback.
 */
package unnamed;

import android.view.View;

final class UploadCancelClickListener
    implements android.view.View.OnClickListener
{
    final ProfileUploadDialog owner;

    @Override
    public final void onClick(View view)
    {
        owner.cancelUpload();
    }

    UploadCancelClickListener(ProfileUploadDialog uploadDialog)
    {
        super();
        owner = uploadDialog;
    }
}
