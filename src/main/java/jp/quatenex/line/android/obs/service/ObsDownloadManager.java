/*
 * Keeps one listener per URL in a shared map and decides, under a lock on that map, whether a
 * request starts a new fetch or joins one already registered. Asynchronous fetches run on a
 * single-thread executor and the synchronous variant runs on the caller's thread. finish marks a
 * request's callback done, so the merged listener can report cancellation once all callbacks are
 * done.
 */
package jp.quatenex.line.android.obs.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import jp.quatenex.line.android.util.ExecutorFactory;

/**
 * Merges downloads of the same URL. One CompositeTransferListener per URL collects callbacks by
 * request serial, and only the first request runs a RequestDownloadTask.
 */
public final class ObsDownloadManager {
   private static ObsDownloadManager instance;
   private ExecutorService privateExecutor = ExecutorFactory.createSingleThreadExecutor();
   ExecutorService executor = ExecutorFactory.createSingleThreadExecutor();
   final Map listeners = new ConcurrentHashMap();

   private ObsDownloadManager() {
   }

   /**
    * Lazily creates the single instance; synchronized so concurrent first calls build only one.
    */
   public static synchronized ObsDownloadManager getInstance() {
      if(instance == null) {
         instance = new ObsDownloadManager();
      }

      return instance;
   }

   public final void download(OBSDownloadRequest request, AbstractDownloadCallback callback) {
      if(request != null) {
         // The lookup and the put must happen under one lock, otherwise two callers could both see
         // no listener and start two fetches for one URL.
         synchronized(this.listeners) {
            CompositeTransferListener listener = (CompositeTransferListener)this.listeners.get(request.getUrl());
            if(listener == null) {
               this.listeners.put(request.getUrl(), new CompositeTransferListener(request, callback));
               this.privateExecutor.execute(new RequestDownloadTask(this, request, callback));
            } else {
               listener.addListener(request, callback);
            }

         }
      }
   }

   /**
    * If another request for the URL is already registered, the callback is added and the method
    * returns at once without waiting for that fetch.
    */
   public final void downloadSync(OBSDownloadRequest request, AbstractDownloadCallback callback) {
      if(request != null) {
         boolean alreadyRegistered = false;
         synchronized(this.listeners) {
            CompositeTransferListener listener = (CompositeTransferListener)this.listeners.get(request.getUrl());
            if(listener == null) {
               this.listeners.put(request.getUrl(), new CompositeTransferListener(request, callback));
            } else {
               listener.addListener(request, callback);
               alreadyRegistered = true;
            }
         }

         if(!alreadyRegistered) {
            // Only the first request for the URL runs the task, and it runs on this thread via run
            // rather than an executor.
            RequestDownloadTask job = new RequestDownloadTask(this, request, callback, true);
            job.run();
         }

      }
   }

   public final void startBroadcast(OBSDownloadRequest request) {
      if(request != null) {
         synchronized(this.listeners) {
            CompositeTransferListener listener = (CompositeTransferListener)this.listeners.get(request.getUrl());
            // A broadcast listener is created only when the URL has no listener yet; otherwise the
            // call changes nothing.
            if(listener == null) {
               listener = new ObsBroadcastListener(request);
               this.listeners.put(request.getUrl(), listener);
               this.privateExecutor.execute(new RequestDownloadTask(this, request, listener));
            }

         }
      }
   }

   public final void finish(OBSDownloadRequest request) {
      if(request != null) {
         synchronized(this.listeners) {
            CompositeTransferListener listener = (CompositeTransferListener)this.listeners.get(request.getUrl());
            if(listener != null) {
               // Only the callback registered under this request's serial is marked; other
               // callbacks for the same URL are untouched.
               listener.markDone(request);
            }

         }
      }
   }
}
