/*
 * Handles a tap on one of the two picker items. Index 0 starts a camera capture and index 1 opens
 * the system chooser for any image type, and both branches then dismiss the owner's dialog,
 * failure or not. Results come back later through the activity's onActivityResult.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivityResultHandler;

final class ImagePickerClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final ImagePickerDialog owner;

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch(which)
        {
        case 0:
            try
            {
                // The capture time is stored before launching because it identifies the capture
                // file: saveState writes it, and ImageSelectionHandler reads it back when a result
                // arrives without a URI.
                owner.cameraTimeMillis = System.currentTimeMillis();
                ChatHistoryActivityResultHandler.startCameraCapture(owner.activity, owner.cameraTimeMillis);
            }
            catch(MovieException e)
            {
                // -1 marks that no capture is in progress; the owner's ChatDialogController is
                // then asked for its loading dialog instead.
                owner.cameraTimeMillis = -1L;
                owner.imageLauncher.showLoadingDialog(owner.activity);
            }
            catch(ActivityNotFoundException e)
            {
                owner.cameraTimeMillis = -1L;
                CommonDialogs.showActivityNotFoundDialog(owner.activity, owner.activity.getString(2131165542));
            }
            owner.dismissDialog();
            break;
        case 1:
            try
            {
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                // The chosen image returns to the activity under request code 4.
                owner.activity.startActivityForResult(intent, 4);
            }
            catch(ActivityNotFoundException e)
            {
                CommonDialogs.showActivityNotFoundDialog(owner.activity, owner.activity.getString(2131165988));
            }
            owner.dismissDialog();
            break;
        // Any other index is ignored.
        default:
            break;
        }
    }

    ImagePickerClickListener(ImagePickerDialog pickerDialog)
    {
        super();
        owner = pickerDialog;
    }
}
