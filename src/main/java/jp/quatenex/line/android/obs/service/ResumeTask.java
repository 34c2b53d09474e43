/*
 * Registered as a foreground pause listener. While background mode is on and the queue isn't
 * paused, it schedules a queue start after one second.
 */
package jp.quatenex.line.android.obs.service;

final class ResumeTask implements Runnable {
   final ObsTransferManager owner;

   ResumeTask(ObsTransferManager tm) {
      this.owner = tm;
   }

   @Override
   public final void run() {
      if(ObsTransferManager.isNetworkAvailable() && !this.owner.paused) {
         this.owner.scheduleDelayed(1000L);
      }

   }
}
