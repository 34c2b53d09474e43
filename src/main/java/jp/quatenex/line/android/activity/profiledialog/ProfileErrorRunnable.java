/*
 * Posted to the dialog's handler when the agreement wait is interrupted. It shows the network
 * error dialog on the profile dialog's context and, unlike ProfileSuccessRunnable, does not hide
 * the progress.
 */
package jp.quatenex.line.android.activity.profiledialog;

import jp.quatenex.line.android.common.view.CommonDialogs;

final class ProfileErrorRunnable implements Runnable
{

    final ProfileAgreementRunnable parent;

    ProfileErrorRunnable(ProfileAgreementRunnable profileagreementrunnable)
    {
        parent = profileagreementrunnable;
    }

    @Override
    public final void run()
    {
        CommonDialogs.showNetworkErrorDialog(parent.parent.dialog.context, null);
    }
}
