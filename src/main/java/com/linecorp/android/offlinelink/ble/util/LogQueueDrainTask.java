/*
 * Drains the owner BtLogger's queue forever, blocking in take while it is empty. An interrupt
 * prints the stack trace and ends the loop, which is the only way it stops.
 */
package com.linecorp.android.offlinelink.ble.util;

final class LogQueueDrainTask implements Runnable {

    final BtLogger owner;

    LogQueueDrainTask(BtLogger owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        while (true) {
            try {
                // Taken entries are discarded, nothing is persisted.
                owner.queue.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
