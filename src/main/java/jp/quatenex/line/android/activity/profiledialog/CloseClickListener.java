/*
 * Forwards a click to ProfileDialog.onActionClicked, the same method ActionClickListener calls, so
 * both buttons share one handler.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.view.View;

final class CloseClickListener
    implements android.view.View.OnClickListener
{
    final ProfileDialog dialog;
    
    
    CloseClickListener(ProfileDialog profiledialog)
    {
        dialog = profiledialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.onActionClicked();
    }
}
