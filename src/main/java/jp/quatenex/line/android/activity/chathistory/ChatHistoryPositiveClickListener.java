/*
 * Positive button of onCancel's dialog: it forwards through ChatHistoryShareHelper using the
 * current loader's member, and does nothing when no chat is current.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.DialogInterface;

import unnamed.ChatHistoryShareHelper;

final class ChatHistoryPositiveClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final ChatHistoryEventHandler owner;

    ChatHistoryPositiveClickListener(ChatHistoryEventHandler chathistoryeventhandler)
    {
        owner = chathistoryeventhandler;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        ChatHistoryLoader chathistoryloader = ChatHistoryManager.getCurrent();
        if(chathistoryloader != null)
        {
            ChatHistoryShareHelper.forwardFile(owner.activity, chathistoryloader.member);
        }
    }
}
