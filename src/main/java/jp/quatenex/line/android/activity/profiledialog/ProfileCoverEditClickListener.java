/*
 * Click handler on the profile cover that starts cover editing, but only when the profile being
 * shown is the current user's own.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.view.View;

import jp.quatenex.myhome.android.model.PostSource;

import unnamed.AppContext;

final class ProfileCoverEditClickListener implements View.OnClickListener
{
    final ProfileDialog dialog;
    
    ProfileCoverEditClickListener(ProfileDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v)
    {
        String myMid = AppContext.getInstance().getMyMid();
        // Needs an own profile or the coverEditable flag. The target must also be the current
        // user: either the profile's mid equals the user's, or there is no targetMid, or targetMid
        // equals it.
        if ((dialog.profile != null && dialog.profile.isOwnProfile() || dialog.coverEditable) && (dialog.profile != null && dialog.profile.getMid().equals(myMid) || dialog.targetMid == null || dialog.targetMid.equals(myMid)))
        {
            // Cleared before editCover, so a second tap does nothing unless the profile is the
            // user's own or the flag is set again.
            dialog.coverEditable = false;
            ProfileDialog profileDialog = dialog;
            PostSource source = PostSource.LINE_PROFILE_COVER;
            profileDialog.editCover();
        }
    }
}
