/*
 * Closes the profile dialog when the dialog it is attached to is cancelled, for example with the
 * back key.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.content.DialogInterface;

final class DismissCancelListener
    implements android.content.DialogInterface.OnCancelListener
{
    final ProfileDialog dialog;
    
    
    DismissCancelListener(ProfileDialog profiledialog)
    {
        dialog = profiledialog;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        ProfileDialog profiledialog = dialog;
        // An IllegalArgumentException from dismiss is swallowed, so cancelling never throws out of
        // this listener.
        try
        {
            profiledialog.dismiss();
        }
        catch (IllegalArgumentException illegalargumentexception) { }
    }
}
