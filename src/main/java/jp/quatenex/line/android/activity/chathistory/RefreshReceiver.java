/*
 * On any broadcast, refreshes the chat history activity, but only if it has set refreshRequested.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver
{
    final ChatHistoryActivity activity;

    RefreshReceiver(final ChatHistoryActivity activity)
    {
        this.activity = activity;
    }

    public final void onReceive(final Context context, final Intent intent)
    {
        if (this.activity.refreshRequested)
        {
            // The flag is cleared before refreshContents, so repeated broadcasts cause one refresh
            // until the flag is set again.
            this.activity.refreshRequested = false;
            this.activity.refreshContents();
        }
    }
}
