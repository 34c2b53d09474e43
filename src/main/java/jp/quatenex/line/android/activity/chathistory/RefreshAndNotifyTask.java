/*
 * Posted 100 ms after a server disconnect is reported: it resets the row through refreshItem and
 * then shows the message dialog with its own resource id.
 */
package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.common.view.CommonDialogs;

final class RefreshAndNotifyTask
    implements Runnable
{

    final ChatHistoryEventHandler owner;
    final long chatId;
    final boolean flag;

    RefreshAndNotifyTask(ChatHistoryEventHandler chathistoryeventhandler, long l, boolean flag1)
    {
        owner = chathistoryeventhandler;
        chatId = l;
        flag = flag1;
    }

    @Override
    public final void run()
    {
        owner.refreshItem(chatId, flag);
        CommonDialogs.showMessageDialogById(owner.activity, 2131167442, null);
    }
}
