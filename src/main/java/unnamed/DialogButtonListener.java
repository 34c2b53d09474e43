/*
 * Routes a dialog choice to the upload dialog: value 0 starts the upload with true, and every
 * other value, including negative button constants, cancels it.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogButtonListener implements DialogInterface.OnClickListener
{
    DialogButtonListener(ProfileUploadDialog profileUploadDialog)
    {
        super();

        mProfileUploadDialog = profileUploadDialog;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int whichButton)
    {
        if (whichButton == 0)
            mProfileUploadDialog.startUpload(true);
        else
            mProfileUploadDialog.cancelUpload();
    }

    private final ProfileUploadDialog mProfileUploadDialog;
}
