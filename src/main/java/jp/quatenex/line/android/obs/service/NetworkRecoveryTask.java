/*
 * Registered as a foreground resume listener. When background downloading is enabled, it runs
 * ProgressCheckTask via runQueueNow.
 */
package jp.quatenex.line.android.obs.service;

final class NetworkRecoveryTask implements Runnable {
   final ObsTransferManager owner;

   NetworkRecoveryTask(ObsTransferManager tm) {
      this.owner = tm;
   }

   @Override
   public final void run() {
      if(ObsTransferManager.isNetworkAvailable()) {
         this.owner.runQueueNow();
      }

   }
}
