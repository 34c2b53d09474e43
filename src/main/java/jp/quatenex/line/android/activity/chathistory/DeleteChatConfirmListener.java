/*
 * When the dialog button is pressed, starts FileDeleteTask with a one-element array holding the
 * interned chat id and a DeleteChatCompleteCallback. Nothing starts when StringUtils.isEmpty
 * reports the chat id as empty, and which is not read.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.DialogInterface;

import unnamed.FileDeleteTask;
import unnamed.StringUtils;

final class DeleteChatConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final ChatSettingsActivity activity;

    DeleteChatConfirmListener(ChatSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if(!StringUtils.isEmpty(activity.chatId))
        {
            FileDeleteTask.start(new String[]{activity.chatId.intern()}, new DeleteChatCompleteCallback(this));
        }
    }
}
