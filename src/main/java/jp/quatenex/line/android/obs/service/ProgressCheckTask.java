/*
 * Stops running transfers that received far more bytes than their reported total. An entry that is
 * not completed, cancelled or paused is stopped once loaded bytes exceed the total by 51200 or
 * more; for example, a total of 100000 and 151200 loaded qualifies. The entry is flagged paused
 * and completed and then cancelled, so CompletionTask keeps it active for StartQueueTask to
 * restart.
 */
package jp.quatenex.line.android.obs.service;

import java.util.Iterator;

import jp.quatenex.line.android.util.SafeRunnable;

final class ProgressCheckTask extends SafeRunnable {
   final ObsTransferManager owner;

   ProgressCheckTask(ObsTransferManager tm) {
      this.owner = tm;
   }

   @Override
   protected final void doWork() {
      if(this.owner.activeEntries.size() != 0) {
         Iterator iterator = this.owner.activeEntries.iterator();

         while(true) {
            DownloadTask entry;
            do {
               do {
                  do {
                     do {
                        do {
                           if(!iterator.hasNext()) {
                              return;
                           }

                           entry = (DownloadTask)iterator.next();
                        } while(entry.completed);
                     } while(entry.cancelled);
                  } while(entry.paused);
               } while(entry.loadedBytes <= entry.totalBytes);
            } while(entry.loadedBytes - entry.totalBytes < 51200L);

            entry.paused = true;
            entry.completed = true;
            entry.cancel();
         }
      }

   }
}
