/*
 * Timeout step for LineAtSwitchAccountActivity that waits on a CountDownLatch until an absolute
 * uptime deadline; if the count is still above zero, it counts down once and posts
 * SwitchAccountDialogRunnable to the UI thread to show an error dialog.
 */
package com.linecorp.lineat.android.activity.account;

import android.os.SystemClock;

import java.util.concurrent.CountDownLatch;

// Waits until the deadline and shows the dialog if the latch was not released in time.
final class SwitchAccountDelayRunnable implements Runnable {
    final LineAtSwitchAccountActivity activity;
    final CountDownLatch latch;
    final long deadlineMillis;

    @Override
    public final void run() {
        // The wait is the deadline minus current uptime; a deadline 5000 ms ahead waits at most
        // 5000 ms, and a passed deadline gives a zero or negative wait.
        LineAtSwitchAccountActivity.awaitLatch(this.latch, this.deadlineMillis - SystemClock.uptimeMillis());
        if (this.latch.getCount() > 0) {
            // Lowering the count here lets other users of the latch see that the timeout path has
            // fired.
            this.latch.countDown();
            SwitchAccountCompanion switchAccountCompanion = LineAtSwitchAccountActivity.Companion;
            LineAtSwitchAccountActivity.getTag();
            // Android dialogs must be shown from the UI thread, so the dialog step is posted
            // there.
            this.activity.runOnUiThread(new SwitchAccountDialogRunnable(this));
        }
    }

    SwitchAccountDelayRunnable(LineAtSwitchAccountActivity lineAtSwitchAccountActivity, CountDownLatch countDownLatch, long deadlineMillis) {
        this.activity = lineAtSwitchAccountActivity;
        this.latch = countDownLatch;
        this.deadlineMillis = deadlineMillis;
    }
}
