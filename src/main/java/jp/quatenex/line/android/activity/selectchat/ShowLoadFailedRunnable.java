/*
 * Posted by LoadCallback.onResult for a chat without the buddy flag; shows the confirm dialog,
 * skipped if the activity is finishing.
 */
package jp.quatenex.line.android.activity.selectchat;

import unnamed.CommonDialogs;

final class ShowLoadFailedRunnable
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

    ShowLoadFailedRunnable(LoadCallback loadcallback)
    {
        callback = loadcallback;
    }
}
