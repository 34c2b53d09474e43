/*
 * Background task that waits for the account switch until startTime and, if the switch has not
 * reported by then, shows a dialog on the UI thread.
 */
package com.linecorp.lineat.android.activity.account;

import android.os.SystemClock;

import java.util.concurrent.CountDownLatch;

final class DelayedDialogRunnable implements Runnable
{
    final LineAtSwitchAccountActivity activity;
    final CountDownLatch latch;
    final long startTime;

    DelayedDialogRunnable(final LineAtSwitchAccountActivity activity, final CountDownLatch latch, final long startTime) {
        this.activity = activity;
        this.latch = latch;
        this.startTime = startTime;
    }


    @Override
    public void run() {
        // The wait argument is the time left until startTime: a startTime 500 ms ahead gives 500,
        // and the value is negative once startTime has passed.
        LineAtSwitchAccountActivity.awaitSwitch(latch, startTime - SystemClock.uptimeMillis());
        // SwitchAccountCallback also checks and counts down this latch before acting. Counting it
        // down here makes that check fail, so with a latch of count one only one of the two paths
        // acts.
        if (latch.getCount() > 0L) {
            latch.countDown();
            LineAtSwitchAccountActivity.getTag();
            // Dialogs must be created on the UI thread, so the dialog work is posted there.
            activity.runOnUiThread((Runnable) new ShowDialogRunnable(this));
        }
    }
}
