/*
 * Holds one package download's identity, progress model and listeners, and sends each download
 * event out to those listeners. Every notification copies the synchronized listener list under its
 * lock and then calls the listeners outside the lock. An exception from one listener is swallowed
 * so the rest still run. Success, error and cancel use takeListeners, which also empties the list,
 * so later terminal calls return early. Progress events use copyListeners and keep every
 * registration.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jp.quatenex.line.android.model.DownloadModel;

public final class DownloadTask
{
	final DownloadModel model;
	int progress;
	protected final long packageId;
	protected final long packageVersion;
	protected final String title;
	/**
	 * Volatile so a flag set on one thread, as StickerDownloadManager.cancel does, is visible to
	 * other threads reading it.
	 */
	protected volatile boolean started;
	protected volatile boolean cancelled;
	private final List listeners;
	/**
	 * Milliseconds since the epoch of construction or the last notifyProgress;
	 * StickerDownloadManager.enqueue treats a task idle for over 300000 ms as stale.
	 */
	long lastUpdated;
	public DownloadTask(String title, long packageId, long packageVersion)
    {
        listeners = Collections.synchronizedList(new ArrayList());
        model = new DownloadModel();
        this.title = title;
        this.packageId = packageId;
        this.packageVersion = packageVersion;
        lastUpdated = System.currentTimeMillis();
    }
	
	/**
	 * Ignores null and duplicates (by equals). The check and the add run under the list's lock, so
	 * two threads can't both add the same listener.
	 */
	public final void addListener(DownloadProgressListener downloadprogresslistener)
    {
        if(downloadprogresslistener != null)
            synchronized(listeners)
            {
                if(!listeners.contains(downloadprogresslistener))
                    listeners.add(downloadprogresslistener);
            }
    }

    protected final void removeListener(DownloadProgressListener downloadprogresslistener)
    {
        if(downloadprogresslistener != null)
            synchronized(listeners)
            {
                listeners.remove(downloadprogresslistener);
            }
    }

    protected final void notifySuccess(long l)
    {
        // The unlocked size check is only a shortcut; takeListeners does the real copy and clear
        // under the lock.
        if(listeners.size() == 0)
        	return;
        Iterator iterator;
        for(iterator = takeListeners().iterator(); iterator.hasNext();){
        DownloadProgressListener downloadprogresslistener = (DownloadProgressListener)iterator.next();
        try
        {
            downloadprogresslistener.onSuccess(packageId, packageVersion, l);
        }
        catch(Exception exception) { }
        }
    }

    protected final void notifyError(Exception exception)
    {
        if(listeners.size() == 0)
        	return;
        Iterator iterator;
        for(iterator = takeListeners().iterator(); iterator.hasNext();){
        DownloadProgressListener downloadProgressListener = (DownloadProgressListener)iterator.next();
        try {
        downloadProgressListener.onError(packageId, packageVersion, exception);
        }
        catch(Exception ex){
        }
        }
    }

	
    protected final void notifyCancelled()
    {
        if(listeners.size() == 0)
        	return;
        Iterator iterator;
        for(iterator = takeListeners().iterator(); iterator.hasNext();)
        {
        	DownloadProgressListener downloadProgressListener = (DownloadProgressListener)iterator.next();
        	try
        	{
        		downloadProgressListener.onCancelled(packageId, packageVersion);
        		
        	}
        	catch(Exception ex) { }
        }
    }

	
	protected final void notifyPackageProgress(long progressPercent)
    {
		DownloadProgressListener downloadProgressListener = null;
        // The model is updated even when nobody is listening, so getModel readers still see the
        // latest percent.
        model.setProgress(progressPercent);
        if(listeners.size() == 0)
            return;
        Iterator iterator;
        for( iterator = copyListeners().iterator(); iterator.hasNext();)
        {
             downloadProgressListener = (DownloadProgressListener)iterator.next();
            try
            {
            	downloadProgressListener.onPackageProgress(packageId, packageVersion, progressPercent);

            }
            catch(Exception ex) { }
        }
    }

	private List copyListeners()
    {
        List list = null;
        synchronized(listeners) {
        	list = new ArrayList(listeners);
		}
        return list;
    }

    /**
     * Copying and clearing in one locked block means a listener added concurrently either lands in
     * this snapshot or stays registered for a later event, never lost between the two.
     */
    private List takeListeners()
    {
    	List list = null;
        synchronized(listeners)
        {
            list = new ArrayList(listeners);
            listeners.clear();
        }
        return list;
    }

    protected final void notifyProgress(int progress)
    {
    	DownloadProgressListener featuredequeue;
        // Refreshed before the listener check, so a task with no listeners still counts as alive
        // for the staleness test in enqueue.
        lastUpdated = System.currentTimeMillis();
        if(listeners.size() == 0)
            return;
        Iterator iterator;
        for(iterator = copyListeners().iterator(); iterator.hasNext();)
        {
        	featuredequeue = (DownloadProgressListener)iterator.next();
            try
            {
                featuredequeue.onProgress(packageId, packageVersion, progress);
                
            }
            catch(Exception ex) { }
        }
    }

}
