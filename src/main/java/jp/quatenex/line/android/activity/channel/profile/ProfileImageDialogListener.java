/*
 * Turns a tap in the image-choice dialog into one of the profile activity's image actions, chosen
 * by the button index.
 */
package jp.quatenex.line.android.activity.channel.profile;

import android.content.DialogInterface;
import android.graphics.Bitmap;

/**
 * 画像選択ダイアログのリスナ
 */
final class ProfileImageDialogListener implements DialogInterface.OnClickListener {
    final ChangeLineProfileActivity activity;
    private int mode;

    public ProfileImageDialogListener(ChangeLineProfileActivity activitychangelineprofileactivity, int i) {
        super();
        activity = activitychangelineprofileactivity;
        mode = i;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The button index picks the action: 0 takes a photo, 1 picks an existing image, and 2
        // clears the profile image by passing a null bitmap.
        switch (i) {
        case 0:
            activity.takePhoto();
            return;

        case 1:
            activity.pickImage();
            return;

        case 2:
            activity.setProfileImage((Bitmap) null);
            return;
        }
        // Any other index falls through to the cancel handling, for example 3 or a negative button
        // constant such as -1.
        activity.cancelImageSelection();
    }
}
