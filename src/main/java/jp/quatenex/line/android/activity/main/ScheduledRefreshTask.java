/*
 * Runnable that triggers one RefreshService refresh; BadgeTaskScheduler runs it 120 seconds after
 * scheduleRefresh is called.
 */
package jp.quatenex.line.android.activity.main;

import unnamed.RefreshService;

/**
 * スケジュール実行されるリフレッシュ処理
 *
 */
final class ScheduledRefreshTask implements Runnable
{
    @Override
    public final void run()
    {
        RefreshService.getInstance().refresh();
    }
}
