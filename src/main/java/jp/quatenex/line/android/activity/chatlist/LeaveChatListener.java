/*
 * Yes-button listener that makes the activity leave the chat whose id was captured when the dialog
 * was built; the button index is ignored.
 */
package jp.quatenex.line.android.activity.chatlist;

import android.content.DialogInterface;

final class LeaveChatListener
    implements android.content.DialogInterface.OnClickListener
{
    final ChatListActivity activity;
    final String chatId;

    LeaveChatListener(ChatListActivity chatlistactivity, String s)
    {
        activity = chatlistactivity;
        chatId = s;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.leaveChat(chatId);
    }
}
