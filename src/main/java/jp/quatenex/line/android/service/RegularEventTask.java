/*
 * Base class for periodic jobs polled by a scheduler. isDue checks the stored next run time, lets
 * the subclass reschedule, and checks again; execute then runs doWork. nextRunTime starts at -1,
 * so a new task passes the first time check.
 */
package jp.quatenex.line.android.service;

import jp.quatenex.line.android.common.AppContext;
import jp.quatenex.line.android.util.ResourceStatus;

import unnamed.RunCondition;

public abstract class RegularEventTask
{
    long nextRunTime = -1L;

    protected static boolean hasEnoughResource(float paramFloat)
    {
        // True when resources are unrestricted or the level is strictly above the given threshold.
        return (ResourceStatus.isUnrestricted()) || (ResourceStatus.getLevel() > paramFloat);
    }

    final void execute()
    {
        try
        {
            doWork();
        }
        catch (Throwable localThrowable)
        {
            // After any failure the task backs off 30 minutes (1800000 ms), and then the Throwable
            // is rethrown to the caller.
            this.nextRunTime = (System.currentTimeMillis() + 1800000L);
            throw localThrowable;
        }
    }

    protected abstract void doWork();

    protected boolean isReady()
    {
        return false;
    }

    final boolean isDue()
    {
        long l1 = System.currentTimeMillis();
        if (this.nextRunTime < l1)
        {
            // The task is due only if RunCondition holds and nextRunTime is still in the past
            // after reschedule. For example, with nextRunTime 100 and now 200, a reschedule to 300
            // makes it not due.
            AppContext.getContext();
            if (RunCondition.isMet())
            {
                reschedule(this.nextRunTime);
                if (this.nextRunTime < l1)
                    return true;
            }
        }
        return false;
    }

    protected abstract void reschedule(long paramLong);

    protected final void setNextRunTime(long paramLong)
    {
        this.nextRunTime = paramLong;
    }
}
