/*
 * Base for periodic tasks driven by TaskRunner. Each task keeps its own nextRunTime, which starts
 * at -1 so the task counts as due on its first check. isDue lets a subclass adjust that time in
 * onScheduled before deciding. execute wraps doWork and reschedules the task when doWork throws.
 */
package jp.quatenex.line.android.service;

import jp.quatenex.line.android.util.BatteryUtil;

import unnamed.RunCondition;

public abstract class RegularTask
{
    long nextRunTime;

    public RegularTask()
    {
        nextRunTime = -1L;
    }

    protected final void setNextRunTime(long time)
    {
        nextRunTime = time;
    }

    /**
     * A subclass returns true to have TaskRunner hold a 60-second wake lock around execute while
     * the app is inactive.
     */
    protected boolean shouldRun()
    {
        return false;
    }

    final boolean isDue()
    {
        final long now = System.currentTimeMillis();
        if (nextRunTime < now && RunCondition.canRun())
        {
            // onScheduled may move nextRunTime, so the comparison is repeated with the same now.
            // For example, GcTaskAdapter may restore a stored future time, which makes this return
            // false.
            onScheduled(nextRunTime);
            return nextRunTime < now;
        }
        else
        {
            return false;
        }
    }

    /**
     * 例外発生時には30分後にリスケして呼び出し元に伝える
     */
    final void execute()
    {
        try
        {
            doWork();
        }
        catch (Throwable e)
        {
            nextRunTime = System.currentTimeMillis() + 30 * 60 * 1000L;
            throw e;
        }
    }

    protected static boolean isBelowThreshold(float threshold)
    {
        // Returns true while charging; otherwise true only when the battery level is strictly
        // above threshold.
        return BatteryUtil.isBatteryCharged() ? true : BatteryUtil.getBatteryLevel() > threshold;
    }

    protected abstract void onScheduled(long baseTime);

    protected abstract void doWork();
}
