/*
 * Watchdog for an account switch. On a pool thread it waits on the switch latch until a fixed
 * uptime deadline, and if the latch is still open it tells the activity to show the forced-restart
 * dialog.
 */
package com.linecorp.lineat.android.activity.account;

import android.os.SystemClock;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class LatchTimeoutRunnable implements Runnable {

    //----------------------------------------
    // Members
    //----------------------------------------

    final LineAtSwitchingProcessActivity activity;

    final long completeTime;

    final CountDownLatch latch;

    //----------------------------------------
    // Constructors
    //----------------------------------------

    LatchTimeoutRunnable(final LineAtSwitchingProcessActivity activity, final long completeTime,
            final CountDownLatch latch) {
        super();
        this.activity = activity;
        this.completeTime = completeTime;
        this.latch = latch;
    }

    //----------------------------------------
    // Runnable interface
    //----------------------------------------

    @Override
    public final void run() {
        final long now = SystemClock.uptimeMillis();
        // Example: a switch started at uptime 1000 ms has completeTime 31000. If this runs at
        // 1200, it waits up to 29800 ms. If the deadline has already passed, it skips waiting and
        // checks at once.
        final long remain = this.completeTime - now;
        if (remain > 0) {
            try {
                this.latch.await(remain, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                //do nothing
            }
        }
        // An interrupt also ends the wait early and falls through to this check. The latch was
        // created for this one attempt, so nulling the activity's field does not affect it.
        if (this.latch.getCount() > 0) {
            this.activity.uiHandler.sendEmptyMessage(
                    LineAtSwitchingProcessActivity.SHOW_REGISTER_FORCE_DIALOG_MSG);
        }

    }

}
