/*
 * Coordinates thumbnail loads keyed by url. load registers a listener and, for the first listener
 * of a url, runs a ThumbLoadTask on a shared pool of 10 threads. A url counts as pending while it
 * has an entry in listeners, and LoaderHandler removes that entry when it delivers a result.
 * Downloads pass through submitRequest, which runs at most four at once and parks the rest on a
 * stack; runNextQueued re-enters it each time a download callback finishes. activeCount and the
 * stack are guarded by the stack's monitor.
 */
package jp.quatenex.line.android.customview.thumbnail;

import android.graphics.Bitmap;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import jp.quatenex.line.android.obs.service.ObsDownloadManager;
import jp.quatenex.line.android.util.ExecutorFactory;

import unnamed.StringUtils;

public class ThumbLoader
{
    /**
     * Lazily created by getInstance; the constructor is also public, so separate instances can
     * exist.
     */
    private static ThumbLoader instance;
    /**
     * Static, so one pool serves every instance; created on the first load that starts a task.
     */
    private static ExecutorService executor;
    /**
     * Maps url to an ArrayList of ThumbLoadListener; a key being present is what makes the url
     * pending.
     */
    ConcurrentHashMap listeners;
    /**
     * Last in, first out: the most recently parked request is the next one started.
     */
    private Stack pendingRequests;
    /**
     * Number of downloads holding a slot; changed only while holding the pendingRequests lock.
     */
    private volatile int activeCount;
    final Handler handler;
    
    static {
        ThumbLoader.instance = null;
        ThumbLoader.executor = null;
    }
    
    public ThumbLoader() {
        this.listeners = new ConcurrentHashMap();
        this.pendingRequests = new Stack();
        this.activeCount = 0;
        // Handler() binds to the constructing thread's Looper, so every listener callback runs on
        // that thread.
        this.handler = new LoaderHandler(this);
    }
    
    public static ThumbLoader getInstance() {
        if (ThumbLoader.instance == null) {
            synchronized (ThumbLoader.class) {
                if (ThumbLoader.instance == null) {
                    ThumbLoader.instance = new ThumbLoader();
                }
            }
        }
        return ThumbLoader.instance;
    }
    
    final void submitRequest(final ThumbRequest request) {
        final String url = request.url;
        // at most four downloads run at a time; further requests wait on the stack
        final boolean start;
        synchronized (this.pendingRequests) {
            // Example: with activeCount at 3 this call takes the fourth slot and proceeds; at 4
            // the request is pushed instead.
            start = this.activeCount < 4;
            if (start) {
                ++this.activeCount;
            }
        }
        if (start) {
            // A slot was taken, so a url that is no longer pending must post a cancel and give the
            // slot back through runNextQueued.
            if (this.isNotPending(url)) {
                this.handler.obtainMessage(3, (Object)new ThumbResult(this, url, (Bitmap)null)).sendToTarget();
                this.runNextQueued();
            }
            else {
                // The callback calls runNextQueued on success, error and cancel, which is what
                // releases this slot.
                ObsDownloadManager.getInstance().downloadSync(request.downloadRequest, new ThumbDownloadCallback(this, url, request));
            }
        }
        else {
            final Stack pendingRequests = this.pendingRequests;
            synchronized (pendingRequests) {
                // ThumbRequest does not override equals, so this only stops the very same object
                // from being pushed twice.
                if (!this.pendingRequests.contains(request)) {
                    this.pendingRequests.push(request);
                }
            }
        }
    }
    
    final boolean runNextQueued() {
        ThumbRequest thumbRequest = null;
        synchronized (this.pendingRequests) {
            // Releases the caller's slot; Math.max keeps the count from going below zero.
            this.activeCount = Math.max(0, this.activeCount - 1);
            if (!this.pendingRequests.isEmpty()) {
                thumbRequest = (ThumbRequest)this.pendingRequests.pop();
            }
        }
        if (thumbRequest != null) {
            // Re-enters submitRequest, which takes the freed slot again or parks the request if
            // another thread took it first.
            this.submitRequest(thumbRequest);
            return true;
        }
        return false;
    }
    
    /**
     * True once LoaderHandler has removed the url's list, or if it was never loaded.
     */
    final boolean isNotPending(final String url) {
        return !this.listeners.containsKey(url);
    }
    
    protected final boolean load(final String url, final String key, final ThumbLoadListener thumbLoadListener, final boolean downsample, final boolean preferLocal, final boolean useOriginal, final boolean sizeFlag) {
        boolean accepted = false;
        if (StringUtils.isNotEmpty(url)) {
            boolean firstRequest = false;
            if (this.listeners.containsKey(url)) {
                ArrayList<ThumbLoadListener> list = (ArrayList<ThumbLoadListener>)this.listeners.get(url);
                // ConcurrentHashMap holds no null values, so list is null only if the entry was
                // removed between containsKey and get; the url is then treated as a new request.
                if (list == null) {
                    final ArrayList<ThumbLoadListener> created = new ArrayList<ThumbLoadListener>();
                    created.add(thumbLoadListener);
                    this.listeners.put(url, created);
                    firstRequest = true;
                }
                else if (!list.contains(thumbLoadListener)) {
                    list.add(thumbLoadListener);
                }
            }
            else {
                final ArrayList<ThumbLoadListener> newList = new ArrayList<ThumbLoadListener>();
                newList.add(thumbLoadListener);
                this.listeners.put(url, newList);
                firstRequest = true;
            }
            if (firstRequest) {
                if (ThumbLoader.executor == null) {
                    ThumbLoader.executor = ExecutorFactory.createFixedThreadPool(10);
                }
                ThumbLoader.executor.execute(new ThumbLoadTask(this, url, key, preferLocal, downsample, useOriginal, sizeFlag));
            }
            // True for any non-empty url, whether a task was started or the listener joined a load
            // already in flight; false only for an empty url.
            accepted = true;
        }
        return accepted;
    }
}
