/*
 * Executor-side loop that walks the manager's task list in order, optionally limited to one exact
 * task class, and executes each task that is due. A failure in one task is swallowed so that later
 * tasks still run. A task that throws has already been rescheduled by RegularTask.execute.
 */
package jp.quatenex.line.android.service;

import jp.quatenex.line.android.WakeLockManager;
import jp.quatenex.line.android.WakeLockReason;

import unnamed.AppContext;
import unnamed.AppStatus;

final class TaskRunner implements Runnable
{

    final RegularEventManager manager;

    private final Class taskClass;

    TaskRunner(RegularEventManager manager, Class taskClass)
    {
        this.manager = manager;
        this.taskClass = taskClass;
    }

    public final void run()
    {
        // Read once before the loop, so a change in app activity during the run is only seen by
        // the next runner.
        final AppStatus state = AppContext.getInstance().getState();

        for (RegularTask task : manager.tasks)
        {
            if (taskClass != null && !taskClass.equals(task.getClass()))
            {
                continue;
            }
            try
            {
                // The outer catch covers exceptions from isDue, such as from onScheduled or
                // RunCondition, and moves on to the next task.
                if (task.isDue())
                {
                    boolean sleepRequested = false;
                    try
                    {
                        if (!state.isActive() && task.shouldRun())
                        {
                            WakeLockManager.acquire(WakeLockReason.INACTIVE_REGULAR_EVENT_MANAGER, 60 * 1000L);
                            sleepRequested = true;
                        }
                        task.execute();
                    }
                    catch (Throwable e)
                    {
                    }
                    finally
                    {
                        // Released only if it was acquired here, so each acquire is paired with a
                        // release even when execute throws.
                        if (sleepRequested)
                        {
                            WakeLockManager.release(WakeLockReason.INACTIVE_REGULAR_EVENT_MANAGER);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                //次の処理へ
            }
        }
    }
}
