/*
 * Copies each progress report's total and loaded byte counts onto its download entry.
 * ProgressCheckTask checks these for overrun, and TransferRunnable reads the loaded size for
 * analytics.
 */
package jp.quatenex.line.android.obs.service;

import unnamed.ByteProgressListener;
import unnamed.DownloadProgress;

final class ProgressListener implements ByteProgressListener {
   final ObsTransferManager service;
   final DownloadTask entry;

   ProgressListener(ObsTransferManager service, DownloadTask entry) {
      this.service = service;
      this.entry = entry;
   }

   @Override
   public final void onProgress(DownloadProgress progressInfo) {
      long totalBytes = progressInfo.getTotalBytes();
      long loadedBytes = progressInfo.getLoadedBytes();
      this.entry.totalBytes = totalBytes;
      this.entry.loadedBytes = loadedBytes;
   }
}
