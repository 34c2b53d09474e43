/*
 * Serves as the button listener of the error dialog shown by ActionCallback.onError; a click there
 * closes the profile dialog reached through that callback.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener
{
    final ActionCallback parent;
    
    
    DismissClickListener(ActionCallback actioncallback)
    {
        parent = actioncallback;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        ProfileDialog profiledialog = parent.dialog;
        // ActionCallback.onError has already called dismiss, so this is a second dismiss; any
        // IllegalArgumentException it throws is ignored.
        try
        {
            profiledialog.dismiss();
        }
        catch (IllegalArgumentException illegalargumentexception) { }
    }
}
