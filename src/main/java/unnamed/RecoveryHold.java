/*
 * Stands for one recovery hold on the ScanController; while the controller's recovery hold count
 * is above zero, update() declines to start scans.
 */
package unnamed;

import android.util.Log;

/**
 * Class to hold BLE scan realizing timing to start/stop
 *
 */
public class RecoveryHold {
    private boolean held;

    ScanController controller;
    private Object lock = new Object();

    @Override
    protected void finalize() throws Throwable {
        try {
            synchronized (this.lock) {
                if (this.held) {
                    // A hold collected while still held is logged and released, so the shared
                    // count does not stay raised.
                    Log.e(controller.logTag, RecoveryHold.class.getSimpleName() + " finalized while still held.");
                    release();
                }
            }
        } finally {
            super.finalize();
        }
    }

    // ----- public methods

    /**
     * Releases the hold.
     */
    public final void release() {
        synchronized (this.lock) {
            if (this.held) {
                // Reaching zero means the last recovery hold is gone, so update() runs at once and
                // scanning can resume.
                if (--controller.recoveryHoldCount == 0) {
                    // update immediately
                    controller.update();
                }
                held = false;
            }
        }
    }

}
