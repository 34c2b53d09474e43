/*
 * Posted 100 ms after a play error: it resets the row through refreshItem and then shows the same
 * message resource that RefreshAndShowTask uses.
 */
package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.common.view.CommonDialogs;

final class RefreshAndToastTask
    implements Runnable
{

    final ChatHistoryEventHandler owner;
    final long chatId;
    final boolean flag;

    RefreshAndToastTask(ChatHistoryEventHandler chathistoryeventhandler, long l, boolean flag1)
    {
        owner = chathistoryeventhandler;
        chatId = l;
        flag = flag1;
    }

    @Override
    public final void run()
    {
        owner.refreshItem(chatId, flag);
        CommonDialogs.showMessageDialogById(owner.activity, 2131165727, null);
    }
}
