/*
 * Restarts the queue after a delay, unless it is paused or stalled. With nothing active, it queues
 * a CompletionTask with no arguments, which may start the newest pending entry. Otherwise it finds
 * active entries that were never started, are not cancelled or completed but are paused, clears
 * their paused flag and fetches them again with FailureRetryCallback.
 */
package jp.quatenex.line.android.obs.service;

import java.util.Iterator;

import jp.quatenex.line.android.util.SafeRunnable;

final class StartQueueTask extends SafeRunnable {
   final DelayedStartRunnable parent;

   StartQueueTask(DelayedStartRunnable parent) {
      this.parent = parent;
   }

   @Override
   public final void doWork() {
      ObsTransferManager tm = this.parent.owner;
      if(!tm.paused && !tm.stalled) {
         if(tm.activeEntries.size() == 0) {
            tm.handleResult((DownloadTask)null, (DownloadTask)null, (Throwable)null);
         } else {
            Iterator iterator = tm.activeEntries.iterator();

            while(true) {
               DownloadTask entry;
               do {
                  do {
                     do {
                        if(!iterator.hasNext()) {
                           return;
                        }

                        entry = (DownloadTask)iterator.next();
                     } while(entry.started);
                  } while(entry.cancelled);
               } while(entry.completed);

               if(entry.paused) {
                  entry.paused = false;
                  tm.fetchAndDeliver(entry, new FailureRetryCallback(tm, entry));
               }
            }
         }
      }

   }
}
