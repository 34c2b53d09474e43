/*
 * A Runnable that only hides the profile dialog's progress indicator; it holds the dialog and no
 * other state.
 */
package jp.quatenex.line.android.activity.profiledialog;

final class RefreshRunnable implements Runnable
{
    final ProfileDialog dialog;
    
    
    RefreshRunnable(ProfileDialog profiledialog)
    {
        dialog = profiledialog;
    }

    @Override
    public final void run()
    {
        dialog.hideProgress();
    }
}
