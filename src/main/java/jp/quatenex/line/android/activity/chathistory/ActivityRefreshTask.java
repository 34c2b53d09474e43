/*
 * Reloads the chat on the UI thread, where ActivityWeakListener posts it, unless the activity is
 * already finishing by the time it runs.
 */
package jp.quatenex.line.android.activity.chathistory;

final class ActivityRefreshTask
    implements Runnable
{

    ActivityRefreshTask(ActivityWeakListener l, ChatHistoryActivity activity)
    {
        listener = l;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if(activity.isFinishing() == false)
        {
        	activity.reloadChat();
        }
    }

    final ActivityWeakListener listener;
    final ChatHistoryActivity activity;
}
