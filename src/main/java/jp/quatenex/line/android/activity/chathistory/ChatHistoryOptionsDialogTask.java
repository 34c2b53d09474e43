/*
 * Runs on the UI thread once playback is ready. It first resets the row through refreshItem, then
 * shows an untitled list dialog with three items that can be dismissed by touching outside it.
 * OptionsDialogClickListener acts on the items by position.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.app.AlertDialog;

final class ChatHistoryOptionsDialogTask
    implements Runnable
{

    final ChatHistoryEventHandler owner;
    final long chatId;
    final boolean flag;
    final String filePath;
    final long messageId;
    final String fileName;

    ChatHistoryOptionsDialogTask(ChatHistoryEventHandler chathistoryeventhandler, long l, boolean flag1, String s, long l1, String s1)
    {
        owner = chathistoryeventhandler;
        // Receives the callback's first id, which refreshItem and the click listener use as a
        // message id.
        chatId = l;
        flag = flag1;
        filePath = s;
        messageId = l1;
        fileName = s1;
    }

    @Override
    public final void run()
    {
        owner.refreshItem(chatId, flag);
        CharSequence acharsequence[] = new CharSequence[3];
        acharsequence[0] = owner.activity.getString(2131166050);
        acharsequence[1] = owner.activity.getString(2131166051);
        acharsequence[2] = owner.activity.getString(2131166886);
        (new AlertDialog.Builder(owner.activity)).setTitle(null).setItems(acharsequence, new OptionsDialogClickListener(this)).show().setCanceledOnTouchOutside(true);
    }
}
