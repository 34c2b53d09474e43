/*
 * Posted to the dialog's handler when the agreement wait in ProfileAgreementRunnable times out. It
 * hides the dialog's progress and shows the network error dialog.
 */
package jp.quatenex.line.android.activity.profiledialog;

import jp.quatenex.line.android.common.view.CommonDialogs;

final class ProfileSuccessRunnable implements Runnable
{

    final ProfileAgreementRunnable parent;

    ProfileSuccessRunnable(ProfileAgreementRunnable profileagreementrunnable)
    {
        parent = profileagreementrunnable;
    }

    @Override
    public final void run()
    {
        parent.parent.dialog.hideProgress();
        CommonDialogs.showNetworkErrorDialog(parent.parent.dialog.context, null);
    }
}
