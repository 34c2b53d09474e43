/*
 * After a three-second wait, releases the RequestManager's HashedWheelTimer if ConnectionCache
 * reports no active connections. It then clears the manager's cleanupScheduled flag so that
 * scheduleCleanup can submit another task.
 */
package unnamed;

final class CleanupTask implements Runnable
{
    final RequestManager manager;

    CleanupTask(RequestManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        try
        {
            // 3秒待ってから確認する
            try
            {
                // An interrupt only shortens the wait; the connection check still runs.
                Thread.sleep(3000);
            }
            catch (InterruptedException ex)
            {
            }

            // 接続を持っていない場合にだけ
            if (ConnectionCache.getInstance().getAllConnections().size() == 0)
            {
                // HashedWheelTimerを消す
                this.manager.releaseHashedWheelTimer();
            }
        }
        finally
        {
            this.manager.cleanupScheduled.set(false);
        }
    }
}
