/*
 * Completion hook for an entry restarted by StartQueueTask. It reports the entry as finished with
 * the given error through handleResult.
 */
package jp.quatenex.line.android.obs.service;

final class FailureRetryCallback implements ErrorCallback {
   final ObsTransferManager service;
   final DownloadTask entry;

   FailureRetryCallback(ObsTransferManager tm, DownloadTask entry) {
      this.service = tm;
      this.entry = entry;
   }

   @Override
   public final void onError(Throwable error) {
      this.service.handleResult((DownloadTask)null, this.entry, error);
   }
}
