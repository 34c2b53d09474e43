package com.linecorp.lineat.android.activity.account;

import android.app.Activity;
import android.os.Handler;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;

import java.util.concurrent.CountDownLatch;

import unnamed.LineAtException;
import unnamed.LineAtServices;
import unnamed.ObservableResult;
import unnamed.ResultCallback;
import unnamed.UiEvent;

/**
 * Shares its latch with DelayedDialogRunnable. Whichever counts it down first takes over, and the
 * other then does nothing.
 */
final class SwitchAccountCallback<RES> implements ResultCallback
{
    final CountDownLatch latch;
    final Handler handler;
    final LineAtSwitchAccountActivity activity;

    SwitchAccountCallback(final LineAtSwitchAccountActivity activity, final CountDownLatch latch, final Handler handler) {
        this.activity = activity;
        this.latch = latch;
        this.handler = handler;
    }


    @Override
    public void onResult(final ObservableResult result, final Object response,
                         final LineAtException error) {
        // Once the delayed dialog has counted the latch down, this result is ignored.
        if (latch.getCount() > 0L) {
            latch.countDown();
            if (error != null) {
                LineAtSwitchAccountActivity.getTaskTag();
                // The error dialog is posted through the handler rather than shown on the calling
                // thread.
                handler.post((Runnable) new ShowErrorRunnable(this, error));
            }
            else {
                LineAtSwitchAccountActivity.getTaskTag();
                // The main screen opens only if the activity is still alive. Tracking and finish
                // run either way.
                if (LineAtSwitchAccountActivity.isAlive(activity)) {
                    LineAtLaunchActivity.startMainScreen((Activity) activity);
                }
                LineAtServices.getTracker().send(UiEvent.ACCOUNTLIST_TAP_SELECTACCOUNT_SUB);
                activity.finish();
            }
        }
    }
}
