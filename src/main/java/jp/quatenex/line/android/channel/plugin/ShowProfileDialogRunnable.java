/*
 * Shows a profile dialog for a user id, keeping at most one open through the shared
 * nativeUi.profileDialog field.
 */
package jp.quatenex.line.android.channel.plugin;

import unnamed.AppContext;

import jp.quatenex.line.android.activity.profiledialog.ProfileDialog;

final class ShowProfileDialogRunnable implements Runnable
{
    final NativeUI nativeUi;
    final String userMid;

    ShowProfileDialogRunnable(NativeUI ui, String userMid)
    {
        this.nativeUi = ui;
        this.userMid = userMid;
    }

    @Override
    public final void run()
    {
        // Everything runs inside one try, so any exception, such as a null profile from
        // getMyProfile, ends the call silently.
        try
        {
            // A dialog still showing from an earlier call is dismissed before the field is
            // overwritten.
            if (nativeUi.profileDialog != null && nativeUi.profileDialog.isShowing())
            {
                nativeUi.profileDialog.dismiss();
            }
            // the own profile gets its own dialog variant
            if (AppContext.getInstance().getMyProfile().getMid().equals(userMid))
            {
                nativeUi.profileDialog = ProfileDialog.createForMyProfile(nativeUi.cordova.getActivity());
                nativeUi.profileDialog.show();
            }
            else
            {
                // Only dialogs for other users get a ProfileDialogCallback, which dismisses them
                // once the profile loads.
                nativeUi.profileDialog = ProfileDialog.create(nativeUi.cordova.getActivity(), userMid);
                nativeUi.profileDialog.setCallbacks(new ProfileDialogCallback(this));
                nativeUi.profileDialog.show();
            }
        }
        catch ( Exception ignore )
        {
        }
    }
}
