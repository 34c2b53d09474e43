/*
 * Finishes a logout on the UI thread. It releases the activity's selection helper, starts the
 * launch screen and finishes the activity, then notifies account list listeners if the parent
 * asked for that.
 */
package jp.quatenex.line.android.activity.exception;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;

import unnamed.AccountSession;

final class LogoutCompleteRunnable
    implements Runnable
{
    final LogoutRunnable parent;

    LogoutCompleteRunnable(LogoutRunnable logoutrunnable)
    {
        parent = logoutrunnable;
    }

    @Override
    public final void run()
    {
        parent.activity.selectionHelper.release();
        LineAtLaunchActivity.startLaunch(parent.activity);
        parent.activity.finish();
        // The notification comes after finish() and is skipped unless the parent flag is set.
        if(parent.includeLastSelected)
            AccountSession.getAccountListNotifier().notifyChanged();
    }
}
