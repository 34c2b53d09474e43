/*
 * Handles a choice in the profile photo dialog by item position: 0 takes a photo, 1 picks an
 * existing one, 2 sets the profile image to null, and any other position cancels the change.
 */
package jp.quatenex.line.android.activity.channel.profile;

import android.content.DialogInterface;
import android.graphics.Bitmap;

final class PhotoChoiceListener implements DialogInterface.OnClickListener
{
    public PhotoChoiceListener(ChangeLineProfileActivity paramChangeLineProfileActivity, int paramInt)
    {
        activity = paramChangeLineProfileActivity;
        index = paramInt;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // Any value other than 0, 1 or 2 goes to default, and that includes the negative button
        // constants of DialogInterface.
        switch (paramInt)
        {
        default:
        	activity.cancelImageChange();
        	break;

        case 2:
        	activity.setProfileImage((Bitmap)null);
        	break;

        case 0:
            activity.takePhoto();
            break;

        case 1:
        	activity.pickPhoto();
        	break;
        }
    }

    final ChangeLineProfileActivity activity;
    private int index;
}
