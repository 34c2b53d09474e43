/*
 * Moves completion onto the main looper, so RefreshRunnable's activity and view updates run on the
 * main thread whichever thread calls onComplete.
 */
package jp.quatenex.line.android.activity.chatlist;

import android.os.Handler;
import android.os.Looper;

import unnamed.CompletionCallback;

final class ContactsRefreshListener
    implements CompletionCallback
{
    final ChatListActivity activity;

    ContactsRefreshListener(ChatListActivity chatlistactivity)
    {
        activity = chatlistactivity;
    }

    @Override
    public final void onComplete()
    {
        (new Handler(Looper.getMainLooper())).post(new RefreshRunnable(this));
    }
}
