/*
 * Opens the image viewer for the shown contact's profile picture, passing the user mid, the image
 * hash and the dialog's friend-profile and editable flags.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.content.Context;
import android.view.View;

import jp.quatenex.line.android.activity.imageviewer.ImageViewerActivity;

final class ProfileImageClickListener
    implements android.view.View.OnClickListener
{
    final ProfileDialog dialog;
    
    
    ProfileImageClickListener(ProfileDialog profiledialog)
    {
        dialog = profiledialog;
    }

    @Override
    public final void onClick(View view)
    {
        // The contact is read without a null check, so a contact must already be loaded; without
        // an image URL nothing opens.
        if (dialog.contact.getImageUrl() != null)
        {
            Context context = dialog.context;
            String s = dialog.userMid;
            String s1 = dialog.contact.getImageHash();
            boolean flag = dialog.fromFriendProfile;
            boolean flag1 = dialog.editable;
            ImageViewerActivity.launch(context, s, s1, flag, flag1, false);
        }
    }
}
