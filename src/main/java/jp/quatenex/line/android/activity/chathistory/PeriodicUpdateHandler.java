/*
 * Self-rescheduling handler: each message updates the fragment's playback time and queues message
 * 1994 again one second later, so it keeps ticking until its messages are removed.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.os.Handler;
import android.os.Message;

final class PeriodicUpdateHandler extends Handler
{
    final ChatHistoryFragment owner;

    PeriodicUpdateHandler(ChatHistoryFragment chathistoryfragment)
    {
        owner = chathistoryfragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        owner.updatePlaybackTime();
        sendEmptyMessageDelayed(1994, 1000L);
    }
}
