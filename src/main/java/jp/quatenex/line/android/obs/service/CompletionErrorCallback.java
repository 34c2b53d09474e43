/*
 * Reports the end of a download started by CompletionTask back to the transfer manager, which
 * queues a CompletionTask that treats the entry as finished with the given error.
 */
package jp.quatenex.line.android.obs.service;

final class CompletionErrorCallback implements ErrorCallback {
   final CompletionTask parent;
   final DownloadTask entry;

   CompletionErrorCallback(CompletionTask parent, DownloadTask entry) {
      this.parent = parent;
      this.entry = entry;
   }

   @Override
   public final void onError(Throwable error) {
      ObsTransferManager tm = this.parent.service;
      DownloadTask entry = this.entry;
      tm.handleResult((DownloadTask)null, entry, error);
   }
}
