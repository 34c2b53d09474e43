/*
 * Receives sync results and posts an ActivityRefreshTask to the activity's UI thread, but only
 * when a non-null SyncResult reports updated. The activity is held through a WeakReference so this
 * callback does not keep it reachable. A collected or finishing activity is skipped.
 */
package jp.quatenex.line.android.activity.chathistory;

import java.lang.ref.WeakReference;

import unnamed.AccountSession;
import unnamed.LineAtException;
import unnamed.LineAtTaskListener;
import unnamed.SyncResult;

final class ActivityWeakListener implements LineAtTaskListener
{

    public ActivityWeakListener(String chatId, ChatHistoryActivity activity)
    {
        super();
        this.chatId = chatId;
        activityRef = new WeakReference<ChatHistoryActivity>(activity);
    }

    @Override
    public final void onResponse(AccountSession session, Object result, LineAtException exception)
    {
        // The exception argument is not read; only the result decides whether to refresh.
        SyncResult response = (SyncResult)result;
        if ((response != null) && (response.updated)  )
        {
            ChatHistoryActivity activity = activityRef.get();
            if ((activity != null) && (activity.isFinishing() != true))
            {
                activity.runOnUiThread(new ActivityRefreshTask(this, activity));
            }
        }
    }

    final String chatId;
    final WeakReference<ChatHistoryActivity> activityRef;
}
