/*
 * Runs one scheduling step of the background download queue. It may add a new entry to the pending
 * set, settle an entry that just ended, and then start the newest pending entry when every
 * condition allows. Only one download runs at a time, because a start is considered only while the
 * active set is empty. A paused entry that ended by cancellation stays active so StartQueueTask
 * can restart it, and after a non-cancel failure no new download starts in that step.
 */
package jp.quatenex.line.android.obs.service;

import android.os.Environment;

import java.io.InterruptedIOException;
import java.util.Iterator;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.util.SafeRunnable;

import jp.quatenex.line.android.obs.net.CancelException;
import unnamed.ExternalStorageUtils;
import unnamed.FileUtil;
import unnamed.NetworkUtils;

final class CompletionTask extends SafeRunnable {
   final ObsTransferManager service;
   final DownloadTask entry;
   final DownloadTask finishedEntry;
   final Throwable error;

   CompletionTask(ObsTransferManager service, DownloadTask entry, DownloadTask finishedEntry, Throwable error) {
      this.service = service;
      this.entry = entry;
      this.finishedEntry = finishedEntry;
      this.error = error;
   }

   @Override
   public final void doWork() {
      // An entry already pending or active is ignored, so enqueueing the same entry twice does not
      // duplicate it.
      if(this.entry != null && !this.service.activeEntries.contains(this.entry) && !this.service.pendingEntries.contains(this.entry)) {
         this.service.pendingEntries.add(this.entry);
         // keep at most 20 pending entries, dropping the oldest
         if(this.service.pendingEntries.size() > 20) {
            // Insertion order puts the oldest entry first, so adding a 21st entry removes the one
            // added first.
            Iterator iterator = this.service.pendingEntries.iterator();
            if(iterator.hasNext()) {
               iterator.next();
               iterator.remove();
            }
         }
      }

      if(this.finishedEntry != null) {
         // Cancellation and interrupted I/O count as cancels, not failures.
         boolean cancelled = this.error != null && (this.error instanceof CancelException || this.error instanceof InterruptedIOException);
         // An entry stopped by ProgressCheckTask stays in the active set with completed cleared,
         // so StartQueueTask can restart it.
         if(this.finishedEntry.paused && cancelled) {
            this.finishedEntry.completed = false;
            return;
         }

         this.finishedEntry.started = true;
         if(this.error != null && !cancelled) {
            ++this.service.consecutiveFailures;
         } else {
            this.service.consecutiveFailures = 0;
         }

         if(this.service.activeEntries.contains(this.finishedEntry)) {
            this.service.activeEntries.remove(this.finishedEntry);
         }

         // After a failure this step ends here, so no next download is started by it.
         if(this.service.consecutiveFailures > 0) {
            return;
         }
      }

      // Each check below can only veto a start. currentNetworkType returns only None or Wifi, and
      // Wifi mode rejects a start while the mobile network is active.
      boolean started = this.service.pendingEntries.size() != 0 && this.service.activeEntries.size() <= 0;
      if(started) {
         if(!ObsTransferManager.isNetworkAvailable()) {
            started = false;
         } else if(this.service.paused) {
            started = false;
         } else if(this.service.stalled) {
            started = false;
         } else if(ObsTransferManager.isBusy()) {
            started = false;
         } else if(!NetworkUtils.isNetworkConnected(ApplicationHolder.getApplication())) {
            started = false;
         } else {
            NetworkType networkType = ObsTransferManager.currentNetworkType();
            if(networkType == NetworkType.None) {
               started = false;
            } else if(NetworkUtils.isMobileNetworkActive() && networkType == NetworkType.Wifi) {
               started = false;
            }
         }
      }

      if(started) {
         // At least 10485760 bytes (10 MiB) must be free on the storage path.
         long freeSpace = FileUtil.getAvailableSpace(ExternalStorageUtils.isExternalStorageReadable()?Environment.getExternalStorageDirectory().getAbsolutePath():"");
         if(freeSpace < 10485760L) {
            started = false;
         }
      }

      if(started) {
         // take the most recently queued entry
         DownloadTask lastEntry = null;
         // The loop leaves the iterator on the last element, so remove drops that newest entry
         // from the pending set.
         Iterator iterator = this.service.pendingEntries.iterator();

         while(iterator.hasNext()) {
            lastEntry = (DownloadTask)iterator.next();
         }

         if(lastEntry != null) {
            iterator.remove();
         }

         if(lastEntry != null) {
            // The entry is added to the active set before fetching, so later steps see a download
            // running.
            this.service.activeEntries.add(lastEntry);
            this.service.fetchAndDeliver(lastEntry, new CompletionErrorCallback(this, lastEntry));
         }
      }

   }
}
