/*
 * Handles the positive button of a confirmation prompt: if the dialog has callbacks, it reports a
 * status change for the stored name, then it closes the profile dialog.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.content.DialogInterface;

final class ConfirmClickListener
    implements android.content.DialogInterface.OnClickListener
{

    ConfirmClickListener(ProfileDialog profiledialog, String s)
    {
        super();
        dialog = profiledialog;
        name = s;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        if (dialog.callbacks != null)
        {
            dialog.callbacks.onStatusChanged(name);
        }
        ProfileDialog profiledialog = dialog;
        // An IllegalArgumentException from dismiss is ignored, so the click still ends without
        // throwing.
        try
        {
            profiledialog.dismiss();
        }
        catch (IllegalArgumentException illegalargumentexception)
        {
            return;
        }
    }

    final ProfileDialog dialog;
    final String name;
}
