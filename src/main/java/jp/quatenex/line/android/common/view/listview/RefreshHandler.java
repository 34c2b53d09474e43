/*
 * Drives a two-step header title for an ExRefreshableListView on the handler's thread. Message 1
 * sets the refreshing title and state 11, then queues message 2, which sets state 12 and the
 * delayed title. While the view's headerMessageEnabled flag is off, every message is dropped.
 */
package jp.quatenex.line.android.common.view.listview;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler
{
    final ExRefreshableListView refreshView;

    RefreshHandler(ExRefreshableListView exrefreshablelistview)
    {
        // With no Looper argument, the handler binds to the looper of the thread that builds it.
        super();
        refreshView = exrefreshablelistview;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        // The flag is read when each message runs, so a message 2 already queued is ignored if the
        // flag was turned off in the meantime.
        if (refreshView.headerMessageEnabled)
        {
            switch (message.what)
            {
            default:
                return;

            case 1: // '\001'
                // show the first title, then switch to the second one five seconds later
                refreshView.getRefreshHeader().setHeaderTitleText(refreshView.refreshingTitleText);
                refreshView.headerState = 11;
                // Pending message 2s are not removed, so each message 1 schedules its own switch.
                sendEmptyMessageDelayed(2, 5000L);
                return;

            case 2: // '\002'
                refreshView.headerState = 12;
                refreshView.getRefreshHeader().setHeaderTitleText(refreshView.delayedTitleText);
                return;
            }
        } else
        {
            return;
        }
    }
}
