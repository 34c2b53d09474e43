/*
 * Resets the upload progress to 0 of 100 whenever the dialog is shown, which covers the first
 * attempt, where startUpload does not reset it.
 */
package unnamed;

import android.content.DialogInterface;

final class UploadShowListener
    implements android.content.DialogInterface.OnShowListener
{
    final ProfileUploadDialog owner;

    @Override
    public final void onShow(DialogInterface dialog)
    {
        owner.updateProgress(0L, 100L);
    }

    UploadShowListener(ProfileUploadDialog uploadDialog)
    {
        super();
        owner = uploadDialog;
    }
}
