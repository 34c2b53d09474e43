/*
 * Drives the refresh header's title through two timed steps on the handler's thread: message 1
 * shows the refreshing title, sets refreshState to 11 and schedules message 2 five seconds later,
 * which sets refreshState to 12 and shows the delayed title.
 */
package jp.quatenex.line.android.common.view.listview;

import android.os.Handler;
import android.os.Message;

final class RefreshMessageHandler extends Handler
{
    final ExRefreshableListView listView;

    RefreshMessageHandler(ExRefreshableListView view)
    {
        listView = view;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Messages that arrive while the header is disabled are dropped, including a message 2
        // that was already scheduled.
        if(!listView.headerEnabled)
        {
            return;
        }
        switch(message.what)
        {
        default:
            return;

        case 1:
            listView.getRefreshHeader().setHeaderTitleText(listView.refreshingTitle);
            listView.refreshState = 11;
            sendEmptyMessageDelayed(2, 5000L);
            return;

        case 2:
            listView.refreshState = 12;
            listView.getRefreshHeader().setHeaderTitleText(listView.refreshDelayedTitle);
            break;
        }
    }
}
