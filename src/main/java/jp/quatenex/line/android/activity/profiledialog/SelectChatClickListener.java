/*
 * Opens the chat selection screen for the dialog's user mid, then closes the profile dialog.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.view.View;

import jp.quatenex.line.android.activity.selectchat.SelectChatInnerActivity;

final class SelectChatClickListener implements View.OnClickListener
{
    final ProfileDialog dialog;
    
    
    SelectChatClickListener(ProfileDialog profiledialog)
    {
        dialog = profiledialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.context.startActivity(SelectChatInnerActivity.createIntent(dialog.context, dialog.userMid));
        // Dismissing after the activity start is requested keeps the dialog from staying over the
        // new screen.
        dialog.dismiss();
    }
}
