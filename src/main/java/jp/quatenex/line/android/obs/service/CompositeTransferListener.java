/*
 * Fans one download's outcome out to many callbacks, keyed by request serial, so a repeated serial
 * replaces the earlier callback. Cancellation is derived from the callbacks: the download counts
 * as cancelled once every registered callback has been marked done.
 */
package jp.quatenex.line.android.obs.service;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class CompositeTransferListener extends AbstractDownloadCallback {
   private Map listeners = new ConcurrentHashMap();

   protected CompositeTransferListener() {
   }

   CompositeTransferListener(OBSDownloadRequest request, AbstractDownloadCallback callback) {
      this.listeners.put(request.getSerial(), callback);
   }

   final void addListener(OBSDownloadRequest request, AbstractDownloadCallback callback) {
      this.listeners.put(request.getSerial(), callback);
   }

   /**
    * Sets cacheHit on the callback for this request's serial. An unknown serial or a null request
    * changes nothing.
    */
   final void markDone(OBSDownloadRequest request) {
      if(request != null) {
         AbstractDownloadCallback callback = (AbstractDownloadCallback)this.listeners.get(request.getSerial());
         if(callback != null) {
            callback.cacheHit = true;
         }

      }
   }

   @Override
   public boolean isCancelled() {
      // Returns false at the first callback without cacheHit. An empty map yields true.
      Iterator iterator = this.listeners.values().iterator();

      AbstractDownloadCallback callback;
      do {
         if(!iterator.hasNext()) {
            return true;
         }

         callback = (AbstractDownloadCallback)iterator.next();
      } while(callback.cacheHit);

      return false;
   }

   @Override
   protected void onCancel() {
      // Callbacks are invoked in map iteration order, which ConcurrentHashMap does not fix.
      Iterator iterator = this.listeners.values().iterator();

      while(iterator.hasNext()) {
         AbstractDownloadCallback callback = (AbstractDownloadCallback)iterator.next();
         callback.onCancel();
      }

   }

   @Override
   protected void onSuccess(Bitmap image, String localPath) {
      Iterator iterator = this.listeners.values().iterator();

      while(iterator.hasNext()) {
         AbstractDownloadCallback callback = (AbstractDownloadCallback)iterator.next();
         callback.onSuccess(image, localPath);
      }

   }

   @Override
   protected void onError(Exception e) {
      Iterator iterator = this.listeners.values().iterator();

      while(iterator.hasNext()) {
         AbstractDownloadCallback callback = (AbstractDownloadCallback)iterator.next();
         callback.onError(e);
      }

   }
}
