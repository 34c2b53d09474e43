/*
 * Process-wide scheduler for periodic background tasks. Its constructor registers a screen-off
 * receiver and builds the task list. runTasks submits a TaskRunner to a lazily created executor
 * when some task's due time has passed. The pendingTask future gates submissions, so at most one
 * runner is pending at a time. When the app is inactive, a 500 ms wake lock is taken before
 * submitting.
 */
package jp.quatenex.line.android.service;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import jp.quatenex.line.android.WakeLockManager;
import jp.quatenex.line.android.WakeLockReason;
import jp.quatenex.line.android.common.AppContextHolder;
import jp.quatenex.line.android.util.ExecutorFactory;

import unnamed.AnalyticsLogUploader;
import unnamed.AppContext;

/**
 * 定期ジョブ制御
 */
public class RegularEventManager
{
    private static RegularEventManager instance;

    /**
     * Read by TaskRunner on the executor thread.
     */
    final List<RegularTask> tasks = new ArrayList<RegularTask>();

    private ExecutorService executor;

    /**
     * Future of the last submitted TaskRunner. It is null before any submission and after a check
     * that found nothing due.
     */
    private Future pendingTask;

    private final BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

    private RegularEventManager()
    {
        // SCREEN_OFFイベントを捕捉する
        AppContextHolder.getContext().registerReceiver(
                screenOffReceiver,
                new IntentFilter(Intent.ACTION_SCREEN_OFF));

        // Order matters: TaskRunner walks this list in order: the analytics log upload, then one
        // adapter per GcTask constant in declaration order.
        tasks.add(new AnalyticsLogUploader());
        for (GcTask gcTask : GcTask.values())
        {
            tasks.add(new GcTaskAdapter(gcTask));
        }
    }

    public static final RegularEventManager getInstance()
    {
        // Created lazily on first call; the constructor needs the application context from
        // AppContextHolder to register the receiver.
        if (instance == null)
        {
            synchronized (RegularEventManager.class)
            {
                if (instance == null)
                {
                    instance = new RegularEventManager();
                }
            }
        }
        return instance;
    }

    public final void runAll()
    {
        // A null class means every task in the list is considered.
        runTasks(null);
    }

    public final void runTasks(Class taskClass)
    {
        // Cheap check made outside the lock and repeated inside it, because another thread may
        // have submitted a runner in between.
        if (pendingTask == null || pendingTask.isDone())
        {
            synchronized (this)
            {
                if (pendingTask != null && !pendingTask.isDone())
                {
                    return;
                }

                // 次回実行時刻が現在時刻より前のものがあるか調べる
                long now = System.currentTimeMillis();
                boolean hasCallable = false;
                for (RegularTask task : tasks)
                {
                    // With a filter, only tasks whose exact runtime class equals it are counted;
                    // subclasses do not match.
                    if (taskClass != null && !taskClass.equals(task.getClass()))
                    {
                        continue;
                    }
                    // This is only a quick pre-check on nextRunTime; TaskRunner checks each task
                    // again through isDue, which also consults RunCondition and onScheduled. For
                    // example, a fresh task holds -1 and so counts as due at once.
                    hasCallable = task.nextRunTime < now ? true : hasCallable;
                }
                if (hasCallable)
                {
                    if (executor == null)
                    {
                        executor = ExecutorFactory.createScheduledExecutor();
                    }
                    if (!AppContext.getInstance().getState().isActive())
                    {
                        // This short lock is separate from the 60-second lock that TaskRunner
                        // takes around tasks whose shouldRun returns true.
                        WakeLockManager.acquire(WakeLockReason.INACTIVE_REGULAR_EVENT_MANAGER, 500L);
                    }
                    pendingTask = executor.submit(new TaskRunner(this, taskClass));
                }
                else
                {
                    // Clearing the future lets the next call check again immediately.
                    pendingTask = null;
                }
            }
        }
    }
}
