/*
 * Handles a click by calling openLineProfile on the profile dialog; the listener holds no state
 * besides the dialog.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.view.View;

import jp.quatenex.myhome.android.model.PostSource;

final class LineProfileClickListener implements View.OnClickListener
{
    final ProfileDialog dialog;
    
    
    LineProfileClickListener(ProfileDialog profiledialog)
    {
        dialog = profiledialog;
    }

    @Override
    public final void onClick(View v)
    {
        ProfileDialog profiledialog = dialog;
        PostSource postsource = PostSource.LINE_PROFILE;
        profiledialog.openLineProfile();
    }
}
