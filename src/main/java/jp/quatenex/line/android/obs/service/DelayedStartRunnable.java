/*
 * Posted on the manager's handler after a delay. It moves the queue restart onto historyExecutor
 * as a StartQueueTask.
 */
package jp.quatenex.line.android.obs.service;

final class DelayedStartRunnable implements Runnable {
   final ObsTransferManager owner;

   DelayedStartRunnable(ObsTransferManager tm) {
      this.owner = tm;
   }

   @Override
   public final void run() {
      this.owner.historyExecutor.execute(new StartQueueTask(this));
   }
}
