/*
 * Coordinates per-message file transfers: it starts FileDownloadTask instances, answers status
 * queries, cancels downloads and deletes cached files, all on the shared OBS cached thread pool.
 * activeTasks, keyed by local message id, is the shared state. startDownload adds a task, the task
 * removes itself when it ends, and when the map becomes empty the stop callback is asked to stop.
 * Listeners for each transfer are kept in transferTracker, which the tasks notify.
 */
package unnamed;

import android.database.Cursor;
import android.os.Bundle;

import java.util.Map;

import jp.quatenex.line.android.service.obs.ObsCompletionListener;
import jp.quatenex.line.android.service.obs.ObsListener;
import jp.quatenex.line.android.service.obs.ObsStopCallback;
import jp.quatenex.line.android.service.obs.ObsTaskManager;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

public final class ObsDownloadManager
{
    static final String OBS_SERVICE_FILE = new StringBuilder(16).append("OBSService.file").toString();
    /**
     * Listeners per message id; the tasks report progress and results through it.
     */
    final ObsTaskManager transferTracker = new ObsTaskManager();
    private MessageQueries dbHelper;
    /**
     * Concurrent because tasks remove themselves from worker threads while callers query and
     * cancel. Keys are boxed Long ids, which matches the autoboxing of the long arguments.
     */
    private Map activeTasks = new java.util.concurrent.ConcurrentHashMap();
    private ObsStopCallback listener;

    public final void setListener(ObsStopCallback paramObsStopCallback)
    {
        this.listener = paramObsStopCallback;
    }

    public final void queryDownloadStatus(long paramLong, String paramString, final ObsCompletionListener paramObsCompletionListener)
    {
        if (paramObsCompletionListener == null)
            return;
        // An active task answers synchronously on the caller's thread with the in-progress code 2.
        // Otherwise the disk check runs on the pool.
        if (this.activeTasks.containsKey(paramLong))
        {
            Bundle localBundle2 = new Bundle();
            localBundle2.putInt("dlStatus", 2);
            paramObsCompletionListener.onSuccess(localBundle2);
            return;
        }
        ExecutorFactory.getCachedThreadPool(ExecutorType.OBS_SERVICE).execute(new DownloadRunnable(this, paramLong, paramString, paramObsCompletionListener));
    }

    public final void startDownload(long paramLong, String paramString1, String paramString2, String paramString3, ObsListener paramObsListener)
    {
        // A task starts only when addListener returns true; a false result starts nothing.
        if (this.transferTracker.addListener(Long.valueOf(paramLong), paramObsListener))
        {
            FileDownloadTask localFileDownloadTask = new FileDownloadTask(paramLong, paramString1, paramString2, paramString3, this);
            // The task goes into the map before it runs, so status queries and cancels see it at
            // once and its own removal cannot come before this put.
            this.activeTasks.put(paramLong, localFileDownloadTask);
            ExecutorFactory.getCachedThreadPool(ExecutorType.OBS_SERVICE).execute(localFileDownloadTask);
        }
    }

    public final boolean cancelDownload(long paramLong)
    {
        FileDownloadTask localFileDownloadTask = (FileDownloadTask)this.activeTasks.get(paramLong);
        if (localFileDownloadTask != null)
        {
            // Returns true whenever a task is still registered, even if its transfer is about to
            // finish.
            localFileDownloadTask.cancel();
            return true;
        }
        return false;
    }

    public final boolean isTransferAllowed(long paramLong, ObsListener paramObsListener)
    {
        return this.transferTracker.addListenerIfPresent(paramLong, paramObsListener);
    }

    public final void deleteFile(long paramLong, String paramString, ObsCompletionListener paramObsCompletionListener)
    {
        ExecutorFactory.getCachedThreadPool(ExecutorType.OBS_SERVICE).execute(new DeleteRunnable(this, paramLong, paramString, paramObsCompletionListener));
    }

    final String getChatId(long paramLong)
    {
        if (this.dbHelper == null)
            this.dbHelper = new MessageQueries();
        Cursor localCursor = null;
        try
        {
            localCursor = MessageQueries.queryMessageById(paramLong);
            boolean bool = localCursor.moveToFirst();
            String str = null;
            // Null when no message row matches, which FileDownloadTask treats as an error. The
            // cursor is closed on every path.
            if (bool)
                str = ObsMessageTable.CHAT_ID.getString(localCursor);
            return str;
        }
        finally
        {
            if (localCursor != null)
                localCursor.close();
        }
    }

    public final int getActiveCount()
    {
        return this.activeTasks.size();
    }

    final void removeTask(long paramLong)
    {
        this.activeTasks.remove(Long.valueOf(paramLong));
        // The listener is read once into a local, so a concurrent setListener cannot change it
        // between the check and the call.
        ObsStopCallback localListener = this.listener;
        // Stop is requested only when this removal left no active tasks.
        if ((localListener != null) && (this.activeTasks.size() == 0))
        {
            try
            {
                // Exceptions are swallowed so that the task's finally block, which calls this
                // method, completes normally.
                localListener.stopIfIdle();
            }
            catch (Throwable localThrowable)
            {
            }
        }
    }
}
