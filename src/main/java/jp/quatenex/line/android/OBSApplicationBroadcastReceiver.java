/*
 * Spreads download broadcasts to the DownloadListeners that callers register per URL. addListener
 * groups listeners by the request URL. Each download callback looks up that URL's list and calls
 * every listener in the order it was added. Success, cancel and failure notify and then drop the
 * list, so later events for that URL reach nobody and the next addListener starts a new list.
 * Progress keeps the list. All reads and writes of both maps hold the lock on the listeners map.
 */
package jp.quatenex.line.android;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.quatenex.line.android.obs.FailureReason;
import jp.quatenex.line.android.obs.OBSBroadcastManager$OBSBroadcastReceiver;
import jp.quatenex.line.android.obs.service.OBSDownloadRequest;

public class OBSApplicationBroadcastReceiver extends OBSBroadcastManager$OBSBroadcastReceiver
{
    /**
     * Maps a URL string to an ArrayList of DownloadListener. ArrayList is not thread-safe, so the
     * shared lock, not the concurrent map, protects the lists.
     */
    private Map listeners;
    /**
     * Lookup table for upload callbacks, keyed by URL; it is guarded by the same lock as the
     * listeners map.
     */
    private Map completed;

    public OBSApplicationBroadcastReceiver()
    {
        listeners = new ConcurrentHashMap();
        completed = new ConcurrentHashMap();
    }

    public final void addListener(OBSDownloadRequest request, DownloadListener listener)
    {
        // The get, create and put must happen as one step; otherwise two threads could each create
        // a list for the same URL and one of them would be lost.
        synchronized (listeners)
        {
            List list = (List) listeners.get(request.getUrl());
            if (list == null)
            {
                list = new ArrayList();
                listeners.put(request.getUrl(), list);
            }
            // Adding the same listener twice means it is called twice for each event.
            list.add(listener);
        }
    }

    @Override
    protected final void onDownloadSuccess(String url, String path)
    {
        // Listeners run while this lock is held, so an addListener call on another thread waits
        // until every listener has been notified.
        synchronized (listeners)
        {
            List list = (List) listeners.get(url);
            if (list != null)
            {
                DownloadListener listener;
                // The loop's update clause makes the call: each pass fetches the next listener in
                // the body, then calls onFileReady on it with the path.
                for (Iterator iterator = list.iterator(); iterator.hasNext(); listener.onFileReady(path))
                {
                    listener = (DownloadListener) iterator.next();
                }

                // The remove comes only after the loop; if a listener throws, the exception leaves
                // the method and the list stays registered.
                listeners.remove(url);
            }
        }
    }

    @Override
    protected final void onDownloadCanceled(String url)
    {
        synchronized (listeners)
        {
            List list = (List) listeners.get(url);
            if (list != null)
            {
                DownloadListener listener;
                // A cancelled download is reported to each listener through onComplete.
                for (Iterator iterator = list.iterator(); iterator.hasNext(); listener.onComplete())
                {
                    listener = (DownloadListener) iterator.next();
                }

                listeners.remove(url);
            }
        }
    }

    @Override
    protected final void onDownloadFailed(String url, FailureReason reason)
    {
        synchronized (listeners)
        {
            List list = (List) listeners.get(url);
            if (list != null)
            {
                DownloadListener listener;
                for (Iterator iterator = list.iterator(); iterator.hasNext(); listener.onFailure(reason))
                {
                    listener = (DownloadListener) iterator.next();
                }

                listeners.remove(url);
            }
        }
    }

    @Override
    protected final void onDownloadProgress(String url, long bytesTransferred, long bytesTotal)
    {
        synchronized (listeners)
        {
            // The list is not removed here, because more progress or a final event can still
            // follow for the same URL.
            List list = (List) listeners.get(url);
            if (list != null)
            {
                DownloadListener listener;
                for (Iterator iterator = list.iterator(); iterator.hasNext(); listener.onProgress(bytesTransferred, bytesTotal))
                {
                    listener = (DownloadListener) iterator.next();
                }

            }
        }
    }

    @Override
    protected final void onUploadSuccess(String url)
    {
        synchronized (listeners)
        {
            // Upload events read the second map, not the download listeners.
            List list = (List) completed.get(url);
            if (list != null)
            {
                for (Iterator iterator = list.iterator(); iterator.hasNext(); iterator.next())
                {
                }

                completed.remove(url);
            }
        }
    }

    @Override
    protected final void onUploadCanceled(String url)
    {
        synchronized (listeners)
        {
            List list = (List) completed.get(url);
            if (list != null)
            {
                for (Iterator iterator = list.iterator(); iterator.hasNext(); iterator.next())
                {
                }

                completed.remove(url);
            }
        }
    }

    @Override
    protected final void onUploadFailed(String url)
    {
        synchronized (listeners)
        {
            List list = (List) completed.get(url);
            if (list != null)
            {
                for (Iterator iterator = list.iterator(); iterator.hasNext(); iterator.next())
                {
                }

                completed.remove(url);
            }
        }
    }

    @Override
    protected final void onUploadProgress(String url)
    {
        synchronized (listeners)
        {
            List list = (List) completed.get(url);
            if (list != null)
            {
                for (Iterator iterator = list.iterator(); iterator.hasNext(); iterator.next())
                {
                }

            }
        }
    }
}
