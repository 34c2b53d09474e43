/*
 * Forwards a click on a function button to the dialog's onActionClicked and keeps no state of its
 * own.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.view.View;

/**
 * 기능 버튼 클릭 리스너
 */
final class ActionClickListener implements View.OnClickListener
{
    final ProfileDialog dialog;
    
    
    ActionClickListener(ProfileDialog dlg)
    {
        dialog = dlg;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.onActionClicked();
    }
}
