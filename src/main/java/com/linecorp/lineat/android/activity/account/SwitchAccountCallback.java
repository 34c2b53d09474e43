/*
 * Listener for the account switch result that shares a latch with DelayedDialogRunnable. It acts
 * only while the latch is above zero and counts the latch down before acting.
 */
package com.linecorp.lineat.android.activity.account;

import android.app.Activity;
import android.os.Handler;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;

import java.util.concurrent.CountDownLatch;

import unnamed.AccountSession;
import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;
import unnamed.LineAtException;
import unnamed.LineAtTaskListener;

final class SwitchAccountCallback<RES> implements LineAtTaskListener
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
    public void onResponse(final AccountSession result, final Object response,
                         final LineAtException error) {
        // Counting down first makes DelayedDialogRunnable's own getCount check fail, so with a
        // latch of count one its delayed dialog is skipped once this has run.
        if (latch.getCount() > 0L) {
            latch.countDown();
            if (error != null) {
                LineAtSwitchAccountActivity.getTag();
                // Error handling is posted to the handler instead of running on the calling
                // thread.
                handler.post((Runnable) new ShowErrorRunnable(this, error));
            }
            else {
                LineAtSwitchAccountActivity.getTag();
                // The main screen opens only while the activity is active; the analytics event and
                // finish happen either way.
                if (LineAtSwitchAccountActivity.isActive(activity)) {
                    LineAtLaunchActivity.openMain((Activity) activity);
                }
                AppContext.getEventTracker().track(TapAnalyticsEvent.ACCOUNTLIST_TAP_SELECTACCOUNT_SUB);
                activity.finish();
            }
        }
    }
}
