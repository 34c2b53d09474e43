/*
 * Runs on the main thread for ContactsRefreshListener: dismisses progress, then refreshes the chat
 * list and the remaining views, in that order.
 */
package jp.quatenex.line.android.activity.chatlist;

final class RefreshRunnable
    implements Runnable
{
    final ContactsRefreshListener listener;

    RefreshRunnable(ContactsRefreshListener contactsrefreshlistener)
    {
        listener = contactsrefreshlistener;
    }

    @Override
    public final void run()
    {
        listener.activity.dismissProgress();
        listener.activity.refreshChatList();
        listener.activity.refreshViews();
    }
}
