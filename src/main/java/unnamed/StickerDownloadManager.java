/*
 * Singleton that queues sticker-package downloads, keeps one DownloadTask per package id and
 * reports results. enqueue creates tasks and hands new items to a StickerPackSaveTask on a cached
 * pool, which records each package and submits its download to the executor. Every task carries
 * the shared bookkeeping callback, which removes finished entries and sets the flags behind one
 * summary toast, shown when the last pending package ends. All access to requests is synchronized
 * on the map; caller listeners are attached per task through setCallback or setCallbackForAll.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import jp.quatenex.line.android.activity.shop.sticker.StickerItem;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.model.DownloadModel;
import jp.quatenex.line.android.util.ExecutorFactory;

public class StickerDownloadManager
{
	/**
	 * Built by createSingleThreadExecutor; StickerPackSaveTask submits each
	 * StickerPackageDownloader here.
	 */
	final ExecutorService executor = ExecutorFactory.createSingleThreadExecutor();
	/**
	 * Maps a package id (Long) to its DownloadTask, guarded by synchronizing on the map itself. An
	 * entry lives from enqueue until a terminal event or the stale check removes it.
	 */
	final Map requests;
	private static StickerDownloadManager instance;
	/**
	 * hasSucceeded and hasFailed record outcomes since the last summary toast; showResultToast
	 * reads and then clears both.
	 */
	private boolean hasSucceeded;
	private boolean hasFailed;
	StickerDownloadListener listener;
	private ExecutorService backgroundExecutor;
	private final DownloadProgressListener callback = new StickerDownloadBookkeepingListener(this);
	private StickerDownloadManager()
    {
        requests = new HashMap();
        backgroundExecutor = ExecutorFactory.createCachedThreadPool();
    }
	/**
	 * Lazily creates the instance, checking again inside the class lock so two racing first
	 * callers don't each construct one.
	 */
	public static StickerDownloadManager getInstance()
    {
        if(instance == null)
            synchronized(StickerDownloadManager.class)
            {
                if(instance == null)
                    instance = new StickerDownloadManager();
            }
        return instance;
    }
	/**
	 * Null or empty input does nothing. For each non-null item, an existing task updated within
	 * 300000 ms is left running and the item is skipped. An older task has onCancelled sent to its
	 * listeners and is replaced. Each replaced or new item gets a fresh task carrying the
	 * bookkeeping callback, and all such items go into a single StickerPackSaveTask.
	 */
	public final void enqueue(List list)
    {
        if(list == null || list.size() == 0)
            return;
        synchronized(requests)
        {
            List pendingItems = new ArrayList();
            StickerItem item;
            for(Iterator iterator = list.iterator(); iterator.hasNext();)
            {
                item = (StickerItem)iterator.next();
                if(item != null)
                {
                    long packageId = item.getId();
                    String name = item.getName();
                    // The item's count is used as the package version of the new task.
                    long count = item.getCount();
                    DownloadTask queuedTask = (DownloadTask)requests.get(Long.valueOf(packageId));
                    boolean needsSave;
                    if(queuedTask != null)
                        if(queuedTask.lastUpdated + 300000L < System.currentTimeMillis())
                        {
                            // The bookkeeping callback's onCancelled re-enters the requests lock
                            // on this same thread, which Java monitors allow. It already removes
                            // the entry and may show the toast, so the remove below finds nothing.
                            queuedTask.notifyCancelled();
                            requests.remove(Long.valueOf(packageId));
                            needsSave = false;
                        } else
                        {
                            queuedTask.addListener(null);
                            needsSave = true;
                        }
                    else
                        needsSave = false;
                    if(!needsSave)
                    {
                        pendingItems.add(item);
                        DownloadTask newTask = new DownloadTask(name, packageId, count);
                        newTask.addListener(callback);
                        newTask.addListener(null);
                        requests.put(Long.valueOf(packageId), newTask);
                    }
                }
            }

            // Batched so one background run saves and submits every new item, in list order.
            if(pendingItems.size() > 0)
                backgroundExecutor.execute(new StickerPackSaveTask(this, pendingItems));
        }
    }

    public final void setListener(StickerDownloadListener stickerDownloadListener)
    {
        listener = stickerDownloadListener;
    }

    /**
     * Looks the task up under the lock but flags and notifies it outside the lock. cancelled is
     * set before listeners hear of it. notifyCancelled takes every listener, so the bookkeeping
     * callback removes the entry and later events from that task reach no one. Returns false when
     * the id has no entry.
     */
    public final boolean cancel(long packageId)
    {
        boolean result;
        DownloadTask downloadTask;
        synchronized(requests)
        {
            downloadTask = (DownloadTask)requests.get(Long.valueOf(packageId));
        }
        if(downloadTask != null)
        {
            downloadTask.cancelled = true;
            downloadTask.notifyCancelled();
            result = true;
        } else
        {
            result = false;
        }
        return result;
    }

    /**
     * Works on a snapshot, because each notifyCancelled makes the bookkeeping callback remove
     * entries from requests while this loop runs. Each task is flagged cancelled in the loop body
     * before the update clause notifies it.
     */
    public final void cancelAll()
    {
        List tasks = null;
        synchronized(requests)
        {
            ArrayList taskList = new ArrayList(requests.values());
            tasks = taskList;
        }
        Iterator i;
        Object task;
        for(i = tasks.iterator(); i.hasNext(); ((DownloadTask) (task)).notifyCancelled())
        {
            task = i.next();
            ((DownloadTask) (task)).cancelled = true;
        }

    }

    /**
     * Adds listener to the package's task and returns false if there is no task. A null listener
     * still returns true but is dropped by addListener.
     */
    public final boolean setCallback(long packageId, DownloadProgressListener listener)
    {
        boolean result = false;
        DownloadTask downloadTask = null;
        synchronized(requests)
        {
            downloadTask = (DownloadTask)requests.get(Long.valueOf(packageId));
        }
        if(downloadTask != null)
        {
        	downloadTask.addListener(listener);
        	result = true;

        }
        return result;
    }

    /**
     * Attaches callback to every current task; tasks enqueued later don't get it, and tasks that
     * already have it are unchanged.
     */
    public final void setCallbackForAll(DownloadProgressListener callback)
    {
        Collection values = null;
        List tasks = null;
        synchronized(requests)
        {
            values = requests.values();
            if(values != null && values.size() > 0)
            {
            	tasks = new ArrayList(values);
            }
        }
        if(tasks != null)
        {
            Iterator iterator = tasks.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                DownloadTask task = (DownloadTask)iterator.next();
                if(task != null)
                    task.addListener(callback);
            } while(true);
        }
    }

    /**
     * Returns 0 for an id with no task, otherwise that task's progress field.
     */
    public final int getProgress(long packageId)
    {
        int progress = 0;
        DownloadTask request = null;
        synchronized(requests)
        {
            request = (DownloadTask)requests.get(Long.valueOf(packageId));
        }
        if(request != null)
        	progress = request.progress;
        return progress;
    }

    /**
     * Null when no task exists for the id.
     */
    public final DownloadModel getModel(long packageId)
    {
        DownloadModel model = null;
        DownloadTask task = null;
        synchronized(requests)
        {
            task = (DownloadTask)requests.get(Long.valueOf(packageId));
        }
        if(task != null)
        	model = task.model;
        return model;
    }

    /**
     * Counts packages still in requests, that is, queued, being saved or downloading.
     */
    public final int getActiveCount()
    {
        int count = 0;
        synchronized(requests)
        {
        	count = requests.size();
        }
        return count;
    }

    /**
     * flag says other packages remain; the toast is deferred until a call passes false.
     */
    final void markSucceeded(boolean flag)
    {
        hasSucceeded = true;
        if(!flag)
            showResultToast();
    }

    final void markFailed(boolean flag)
    {
        hasFailed = true;
        if(!flag)
            showResultToast();
    }

    /**
     * Cancelling sets no flag. When it ends the last pending package, the toast still appears if
     * an earlier package succeeded or failed, and nothing is shown if none did.
     */
    final void showToastIfNeeded(boolean flag)
    {
        if(!flag)
        {
            if(!hasFailed)
            {
            	if(!hasSucceeded)
                return;
            }
            showResultToast();
        }
        return;
    }

    /**
     * Chooses one of three strings: failures mixed with successes, failures only, or otherwise
     * successes. It then resets both flags so the next batch starts fresh.
     */
    private final void showResultToast()
    {
        if(hasFailed)
            if(hasSucceeded)
                ErrorToaster.getInstance().showToastOnceByKey(ApplicationHolder.getApplication().getString(2131167335));
            else
                ErrorToaster.getInstance().showToastOnceByKey(ApplicationHolder.getApplication().getString(2131167310));
        else
            ErrorToaster.getInstance().showToastOnceByKey(ApplicationHolder.getApplication().getString(2131167271));
        hasSucceeded = false;
        hasFailed = false;
    }

}
