package jp.quatenex.line.android.activity.chathistory;

import android.content.DialogInterface;

import unnamed.MessageQueries;

/**
 * Deletes every message of the chat and marks the history deleted for the settings result.
 */
final class DeleteAllChatConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final ChatSettingsActivity activity;

    DeleteAllChatConfirmListener(ChatSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        MessageQueries.deleteChatMessages(activity.chatId);
        activity.historyDeleted = true;
    }
}
