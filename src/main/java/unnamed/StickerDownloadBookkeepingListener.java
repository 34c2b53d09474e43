/*
 * StickerDownloadManager attaches this to every task it creates. It keeps the manager's request
 * map and summary-toast flags in step with each download, then forwards each event to the
 * manager's StickerDownloadListener when one is set. A terminal event removes the package's entry
 * and counts the remaining ones under the map's lock, so the toast decision sees a consistent
 * count. Progress events are only forwarded.
 */
package unnamed;

final class StickerDownloadBookkeepingListener implements DownloadProgressListener
{
	final StickerDownloadManager manager;
	StickerDownloadBookkeepingListener(StickerDownloadManager stickerdownloadmanager)
    {
        manager = stickerdownloadmanager;
    }

	@Override
	public final void onSuccess(long packageId, long packageVersion, long value)
    {
        int remainingTasks = 0;
        synchronized(manager.requests)
        {
            manager.requests.remove(Long.valueOf(packageId));
            remainingTasks = manager.requests.size();
        }
        // True means other packages are still pending, so the toast waits. With two queued, the
        // first success passes true and the second outcome passes false.
        manager.markSucceeded(remainingTasks > 0);
        if(manager.listener !=null)
        	manager.listener.onSuccess(packageId, packageVersion, value);
    }

	@Override
	public final void onError(long packageId, long packageVersion, Exception e)
    {
        int remainingTasks = 0;
        synchronized(manager.requests)
        {
            manager.requests.remove(Long.valueOf(packageId));
            remainingTasks = manager.requests.size();
        }
        manager.markFailed(remainingTasks > 0);
        if(manager.listener != null)
        	manager.listener.onError(packageId, packageVersion, e);
    }

	@Override
	public final void onCancelled(long packageId, long packageVersion)
    {
        int remainingTasks = 0;
        synchronized(manager.requests)
        {
            manager.requests.remove(Long.valueOf(packageId));
            remainingTasks = manager.requests.size();
        }
        manager.showToastIfNeeded(remainingTasks > 0);
        if(manager.listener != null)
        	manager.listener.onCancelled(packageId, packageVersion);
    }

	@Override
	public final void onPackageProgress(long packageId, long packageVersion, long value)
    {
        if(manager.listener !=null)
        	manager.listener.onPackageProgress(packageId, packageVersion, value);
    }

	@Override
	public final void onProgress(long packageId, long packageVersion, int i)
    {
        if(manager.listener !=null)
        	manager.listener.onProgress(packageId, packageVersion, i);
    }
}
