/*
 * Opens the image viewer for the user's own profile picture, using the mid and image URL of the
 * MyProfile given at construction.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.view.View;

import jp.quatenex.line.android.activity.imageviewer.ImageViewerActivity;

import unnamed.MyProfile;

final class ImageClickListener implements View.OnClickListener
{
    final ProfileDialog dialog;
    final MyProfile item;
    
    
    ImageClickListener(ProfileDialog dlg, MyProfile myprofile)
    {
        dialog = dlg;
        item = myprofile;
    }

    @Override
    public final void onClick(View v)
    {
        ImageViewerActivity.launchForMyProfile(dialog.context, item.getMid(), item.getProfileImageUrl());
    }
}
