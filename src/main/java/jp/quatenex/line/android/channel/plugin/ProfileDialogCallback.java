/*
 * Profile dialog callback whose only override dismisses the dialog as soon as onProfileLoaded
 * fires. The parent runnable is stored but never read in this class.
 */
package jp.quatenex.line.android.channel.plugin;

import jp.quatenex.line.android.activity.profiledialog.ProfileDialog;
import jp.quatenex.line.android.activity.profiledialog.ProfileDialogCallbacks;

final class ProfileDialogCallback extends ProfileDialogCallbacks
{
    final ShowProfileDialogRunnable parent;

    ProfileDialogCallback(ShowProfileDialogRunnable parent)
    {
        this.parent = parent;
    }

    @Override
    protected final void onProfileLoaded(ProfileDialog dialog, String userMid)
    {
        dialog.dismiss();
    }
}
