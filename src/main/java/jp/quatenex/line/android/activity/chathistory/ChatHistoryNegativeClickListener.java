/*
 * Negative button of the dialog that onCancel shows: it starts a call through the activity's
 * callController when one exists and does nothing otherwise, ignoring which button value is
 * passed.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.DialogInterface;

final class ChatHistoryNegativeClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final ChatHistoryEventHandler owner;

    ChatHistoryNegativeClickListener(ChatHistoryEventHandler chathistoryeventhandler)
    {
        owner = chathistoryeventhandler;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        if(owner.activity.callController != null)
        {
            owner.activity.callController.startCall();
        }
    }
}
