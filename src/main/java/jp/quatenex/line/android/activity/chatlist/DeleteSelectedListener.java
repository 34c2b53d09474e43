/*
 * Confirms deletion of the chats selected in ChatListEditActivity: it shows the activity's
 * progress dialog and starts FileDeleteTask with the ids. The task's completion is routed through
 * ChatListEditRefreshCallback.
 */
package jp.quatenex.line.android.activity.chatlist;

import android.content.DialogInterface;

import unnamed.FileDeleteTask;

final class DeleteSelectedListener
    implements android.content.DialogInterface.OnClickListener
{
    final ChatListEditActivity activity;

    DeleteSelectedListener(ChatListEditActivity chatlisteditactivity)
    {
        activity = chatlisteditactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        ChatListEditActivity chatlisteditactivity = activity;
        // A null or empty selection does nothing, so the progress dialog is shown only when a task
        // is actually started.
        if (chatlisteditactivity.selectedChatIds != null && chatlisteditactivity.selectedChatIds.size() != 0)
        {
            chatlisteditactivity.progressDialog.show();
            FileDeleteTask.start((String[])chatlisteditactivity.selectedChatIds.toArray(new String[chatlisteditactivity.selectedChatIds.size()]), new ChatListEditRefreshCallback(chatlisteditactivity));
        }
    }
}
