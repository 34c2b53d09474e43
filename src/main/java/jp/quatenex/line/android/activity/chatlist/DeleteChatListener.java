/*
 * Confirmation button listener that deletes the single chat whose id was captured when the dialog
 * was built, ignoring which button index arrives.
 */
package jp.quatenex.line.android.activity.chatlist;

import android.content.DialogInterface;

final class DeleteChatListener
    implements android.content.DialogInterface.OnClickListener
{
    final ChatListActivity activity;
    final String chatId;

    DeleteChatListener(ChatListActivity chatlistactivity, String s)
    {
        activity = chatlistactivity;
        chatId = s;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.deleteChat(chatId);
    }
}
