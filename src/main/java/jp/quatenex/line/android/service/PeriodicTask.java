/*
 * Base class for scheduled jobs. A scheduler checks isDue and then calls runSafely, and subclasses
 * move nextRunTime to set their next run.
 */
package jp.quatenex.line.android.service;

import unnamed.LoggedInSettingsBO;

import jp.quatenex.line.android.util.BatteryUtil;

public abstract class PeriodicTask {
    long nextRunTime = -1L;

    protected abstract void onDue(long l);

    protected abstract void execute();

    protected final void setNextRunTime(long millis) {
        this.nextRunTime = millis;
    }

    protected boolean isReady() {
        return false;
    }

    /**
     * Due only when the run time has passed and the user is logged in. onDue may push nextRunTime
     * forward, so the time is checked again afterwards. The initial value of -1 makes a new task
     * due on its first check after login.
     */
    final boolean isDue() {
        boolean flag = false;
        long now = System.currentTimeMillis();
        if (this.nextRunTime < now) {
            if (LoggedInSettingsBO.isLoggedIn()) {
                onDue(this.nextRunTime);
                if (this.nextRunTime < now) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * The 30-minute retry time is set before the Throwable is rethrown, so the caller still sees
     * the failure.
     */
    final void runSafely() {
        try {
            execute();
        } catch (Throwable t) {
            // retry in 30 minutes
            this.nextRunTime = (1800000L + System.currentTimeMillis());
            throw t;
        }
    }

    protected static boolean isResourceLow(float residual) {
        // Returns true when the battery is charged or its level exceeds the given residual.
        if ((BatteryUtil.isBatteryCharged()) || (BatteryUtil.getBatteryLevel() > residual)) {
            return true;
        }
        return false;
    }
}
