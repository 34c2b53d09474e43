/*
 * Posted by LoadCallback.onNotFound; shows the load-failed confirm dialog unless the activity
 * began finishing after the post.
 */
package jp.quatenex.line.android.activity.selectchat;

import unnamed.CommonDialogs;

final class ShowLoadFailedRetryRunnable
    implements Runnable
{

    @Override
    public final void run()
    {
        if (!callback.activity.isFinishing())
        {
            CommonDialogs.showConfirmDialog(callback.activity.context, 2131166897, null);
        }
    }

    final LoadCallback callback;

    ShowLoadFailedRetryRunnable(LoadCallback loadcallback)
    {
        callback = loadcallback;
    }
}
