/*
 * Refreshes the chat contents view on the UI thread after an upload error.
 */
package jp.quatenex.line.android.activity.chathistory;

final class ContentsRefreshRunnable
    implements Runnable
{
    final ChatHistoryEventListener owner;

    ContentsRefreshRunnable(ChatHistoryEventListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        // contentsView is read again at run time, not when the runnable was posted.
        owner.activity.contentsView.refresh();
    }
}
