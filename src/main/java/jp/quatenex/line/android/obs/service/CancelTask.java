/*
 * Cancels one download on a worker thread. An entry still waiting in the pending set is just
 * dropped, while a running one is found in the active set, told to cancel, flagged and removed.
 */
package jp.quatenex.line.android.obs.service;

import java.util.Iterator;

import jp.quatenex.line.android.util.SafeRunnable;

final class CancelTask extends SafeRunnable {
   final ObsTransferManager service;
   final DownloadTask entry;

   CancelTask(ObsTransferManager tm, DownloadTask entry) {
      this.service = tm;
      this.entry = entry;
   }

   @Override
   public final void doWork() {
      if(this.service.pendingEntries.contains(this.entry)) {
         this.service.pendingEntries.remove(this.entry);
      } else if(this.service.activeEntries.contains(this.entry)) {
         // The passed entry can be a probe matched only by equals, so the stored instance is
         // looked up to call cancel on the object that owns the running download.
         Iterator iterator = this.service.activeEntries.iterator();

         DownloadTask e;
         do {
            if(!iterator.hasNext()) {
               return;
            }

            e = (DownloadTask)iterator.next();
         } while(!e.equals(this.entry));

         e.cancel();
         e.cancelled = true;
         this.service.activeEntries.remove(this.entry);
      }

   }
}
