/*
 * Turns download events for one request into broadcasts keyed by the request URL, replacing the
 * parent's callback fan-out with direct sends. Progress is reported as NOT_STARTED until a
 * positive byte count arrives, then as STARTED.
 */
package jp.quatenex.line.android.obs.service;

import android.graphics.Bitmap;

import jp.quatenex.line.android.obs.OBSBroadcastManager;
import jp.quatenex.line.android.obs.ProgressStatus;
import jp.quatenex.line.android.obs.net.ProgressListener;

public final class ObsBroadcastListener extends CompositeTransferListener implements ProgressListener {
   private final OBSDownloadRequest request;
   private boolean started = false;
   private boolean done = false;
   private long bytesDone = 0L;
   private long bytesTotal = 0L;

   /**
    * Uses the parent's no-argument constructor, so the parent's listener map starts empty.
    */
   public ObsBroadcastListener(OBSDownloadRequest request) {
      this.request = request;
   }

   @Override
   public final void onCancel() {
      OBSBroadcastManager.sendDownloadCanceled(this.request.getUrl());
   }

   @Override
   public final void onSuccess(Bitmap image, String localPath) {
      OBSBroadcastManager.sendDownloadSuccess(this.request.getUrl(), image, localPath);
   }

   @Override
   public final void onError(Exception e) {
      OBSBroadcastManager.sendDownloadFailed(this.request.getUrl(), e);
   }

   @Override
   public final boolean isCancelled() {
      return this.done;
   }

   @Override
   public final void onProgress(long currentSize, long totalSize) {
      this.bytesDone = currentSize;
      this.bytesTotal = totalSize;
      // started latches once set. An initial (0, 500) reports NOT_STARTED, but after (100, 500) a
      // later (0, 500) still reports STARTED.
      if(currentSize > 0L) {
         this.started = true;
      }
      if(this.started) {
         OBSBroadcastManager.sendDownloadProgress(this.request.getUrl(), ProgressStatus.STARTED, this.bytesDone, this.bytesTotal);
      } else {
         OBSBroadcastManager.sendDownloadProgress(this.request.getUrl(), ProgressStatus.NOT_STARTED, this.bytesDone, this.bytesTotal);
      }

   }
}
