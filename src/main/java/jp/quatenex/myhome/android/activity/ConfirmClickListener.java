package jp.quatenex.myhome.android.activity;

import android.app.Activity;
import android.content.DialogInterface;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import jp.quatenex.line.android.util.ProgressHelper;
import jp.quatenex.myhome.android.model.User;

/**
 * Confirms the timeline request. The progress shown here is hidden later by SendTimelineTask, or
 * on failure by ErrorToastTask through UserProfileHelper.showError.
 */
final class ConfirmClickListener implements android.content.DialogInterface.OnClickListener
{
    final Activity activity;
    final User user;
    final String mid;

    ConfirmClickListener(Activity activity, User user, String mid)
    {
        this.activity = activity;
        this.user = user;
        this.mid = mid;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        ProgressHelper.of(activity).show();
        // The request runs off the UI thread. mid is the post author's mid.
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(new SendTimelineTask(this));
    }
}
