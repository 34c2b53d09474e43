/*
 * Opens the full-screen image viewer for the dialog's cover image, passing its object id and path
 * with the dialog's friend-profile and editable flags.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.content.Context;
import android.view.View;

import jp.quatenex.line.android.activity.imageviewer.ImageViewerActivity;

final class CoverImageClickListener
    implements android.view.View.OnClickListener
{
    final ProfileDialog dialog;
    
    
    CoverImageClickListener(ProfileDialog profiledialog)
    {
        dialog = profiledialog;
    }

    @Override
    public final void onClick(View view)
    {
        // Without a cover URL nothing opens; the final argument is true here, while
        // ProfileImageClickListener passes false.
        if (dialog.coverImage.url != null)
        {
            Context context = dialog.context;
            String s = dialog.coverImage.objectId;
            String s1 = dialog.coverImage.path;
            boolean flag = dialog.fromFriendProfile;
            boolean flag1 = dialog.editable;
            ImageViewerActivity.launch(context, s, s1, flag, flag1, true);
        }
    }
}
