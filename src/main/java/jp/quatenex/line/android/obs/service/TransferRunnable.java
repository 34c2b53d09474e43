/*
 * Runs one prepared transfer on obsExecutor and reports its outcome through the ErrorCallback,
 * where null means success. Analytics are sampled: every 20th success that loaded bytes sends an
 * elapsed-time event, and every 5th failure other than a cancel sends a failure event.
 */
package jp.quatenex.line.android.obs.service;

import java.io.InterruptedIOException;

import unnamed.Analytics;
import unnamed.AnalyticsEvent;
import jp.quatenex.line.android.obs.net.CancelException;
import unnamed.CancelableImageTask;
import unnamed.CancelableRequest;
import unnamed.StatKey;

final class TransferRunnable implements Runnable {
   final ObsTransferManager service;
   final DownloadTask entry;
   final ErrorCallback callback;
   final String contentType;

   TransferRunnable(ObsTransferManager service, DownloadTask entry, ErrorCallback callback, String contentType) {
      this.service = service;
      this.entry = entry;
      this.callback = callback;
      this.contentType = contentType;
   }

   @Override
   public final void run() {
      long startTime = System.currentTimeMillis();

      try {
         // entry.callback holds the task made in fetchAndDeliver. Any other type is skipped and
         // the transfer still counts as a success.
         if(this.entry.callback != null) {
            Object task = this.entry.callback;
            if(task instanceof CancelableImageTask) {
               ((CancelableImageTask)task).execute();
            } else if(task instanceof CancelableRequest) {
               ((CancelableRequest)task).perform();
            }
         }

         this.callback.onError((Throwable)null);
         long loadedBytes = this.entry.loadedBytes;
         // The counter advances only when bytes were loaded, and counts 0, 20, 40 and so on send,
         // so the first such success after startup reports.
         if(loadedBytes > 0L && this.service.reportCounter++ % 20L == 0L) {
            // The elapsed time covers both the transfer and the completion callback.
            long elapsedTime = System.currentTimeMillis() - startTime;
            AnalyticsEvent event = Analytics.createApiEvent(StatKey.Api_Message_Receive_To_Background_Elapsed_Time.getCode());
            event.putString(StatKey.Api_Param_Content_Type.getCode(), this.contentType);
            event.putLong(StatKey.Api_Param_Message_Send_ElapsedTime.getCode(), elapsedTime);
            event.putLong(StatKey.Api_Param_Message_Size.getCode(), loadedBytes);
            event.send();
         }
      } catch (OutOfMemoryError e) {
         // An out-of-memory error is passed to the callback as a failure but sends no event.
         this.callback.onError(e);
      } catch (Exception e) {
         this.callback.onError(e);
         // Cancels and interrupted I/O are excluded before the counter advances, so only other
         // failures are sampled.
         if(!(e instanceof CancelException) && !(e instanceof InterruptedIOException) && this.service.failureReportCounter++ % 5L == 0L) {
            AnalyticsEvent event = Analytics.createApiEvent(StatKey.Api_Message_Receive_To_Background_Fail.getCode());
            event.putString(StatKey.Api_Param_Content_Type.getCode(), this.contentType);
            event.putThrowable(StatKey.Api_Param_Exception.getCode(), e);
            Throwable cause = e.getCause();
            if(cause != null) {
               event.putThrowable(StatKey.Api_Param_Code.getCode(), cause);
            }
            event.send();
         }
      }
   }
}
