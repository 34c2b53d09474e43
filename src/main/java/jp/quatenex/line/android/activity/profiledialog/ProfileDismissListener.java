/*
 * When the profile dialog is dismissed, the direct-profile activity drops its reference to it and
 * finishes, so the activity lasts only as long as its dialog.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.content.DialogInterface;

final class ProfileDismissListener implements DialogInterface.OnDismissListener
{
    final ProfileDirectActivity activity;
    
    ProfileDismissListener(ProfileDirectActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onDismiss(DialogInterface dialogInterface)
    {
        activity.profileDialog = null;
        activity.finish();
    }
}
