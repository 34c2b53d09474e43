/*
 * Clears the activity's record of the open profile dialog when that dialog is dismissed, resetting
 * the dialog reference to null and its stored time to zero.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.DialogInterface;

final class ChatHistoryDismissListener
    implements DialogInterface.OnDismissListener
{

    final ChatHistoryActivity activity;

    ChatHistoryDismissListener(ChatHistoryActivity chathistoryactivity)
    {
        super();
        activity = chathistoryactivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        activity.profileDialog = null;
        activity.profileDialogTime = 0L;
    }
}
