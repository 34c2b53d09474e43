/*
 * Process-wide holder of scheduled badge-related tasks, created lazily with double-checked
 * locking. scheduleRefresh keeps at most one pending refresh in slot 0: it cancels the previous
 * one, then schedules a new ScheduledRefreshTask 120 seconds ahead on the BASEACTIVITY scheduled
 * executor. cancelAll cancels whatever is pending in slots 0 to 2.
 */
package jp.quatenex.line.android.activity.main;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

/**
 * バッジ更新関連のタスクスケジュール管理
 */
public class BadgeTaskScheduler
{
    /** シングルトン */
    private static volatile BadgeTaskScheduler instance;
    /** スケジュール実行タスク */
    private ScheduledFuture[] pendingTasks = new ScheduledFuture[4];

    private BadgeTaskScheduler() {}

    /**
     * シングルトンインスタンスの取得
     * @return インスタンス
     */
    public static BadgeTaskScheduler getInstance()
    {
        // The volatile field lets the unlocked first check see a fully built object; the second
        // check inside the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (BadgeTaskScheduler.class) {
                if (instance == null) {
                    instance = new BadgeTaskScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * スケジュール済みのタスクをキャンセル
     */
    public final void cancelAll()
    {
        cancelTasks(0, 1, 2);
    }

    /**
     * 120秒後に実行するリフレッシュタスクを登録
     */
    public final void scheduleRefresh()
    {
        // The task is built outside the lock; only the cancel-and-replace of slot 0 runs under it,
        // so two concurrent calls cannot leave two refreshes pending in that slot.
        ScheduledRefreshTask task = new ScheduledRefreshTask();
        synchronized (this) {
            cancelTasks(0);
            pendingTasks[0] = ExecutorFactory.getScheduledExecutor(ExecutorType.BASEACTIVITY).
                                         schedule(task, 120L, TimeUnit.SECONDS);
        }
    }

    /**
     * タスクのキャンセル
     * @param taskIndices キャンセル対象のタスクインデックス
     */
    private final void cancelTasks(int... taskIndices)
    {
        for (int taskIndex: taskIndices) {
            // Empty or finished slots are skipped, and any exception, such as an index past the
            // array, is swallowed so the remaining indices are still processed.
            try {
                final ScheduledFuture task = pendingTasks[taskIndex];
                if (task != null && !task.isDone()) {
                    // Passing true may also interrupt a refresh that is already running.
                    task.cancel(true);
                }
            } catch (Exception ignore) {}
        }
    }
}
