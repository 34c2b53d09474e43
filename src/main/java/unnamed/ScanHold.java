package unnamed;

import android.util.Log;

/**
 * Class to hold BLE scan realizing timing to start/stop
 *
 */
public class ScanHold {

    final ScanController controller;

    private final Object lock;

    private final Runnable releaseTask;

    private boolean held;

    /**
     * Creates a hold for the given controller.
     *
     * @param controller
     */
    public ScanHold(ScanController controller) {
        this.controller = controller;
        this.lock = new Object();
        this.releaseTask = new ScanHoldRelease(this);
        this.held = false;
    }

    /**
     * A hold collected while still held is released here; otherwise holdCount would stay raised
     * and force continuous scanning.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            synchronized (this.lock) {
                if (this.held) {
                    Log.e(controller.logTag, ScanHold.class.getSimpleName() + " finalized while still held.");
                    release();
                }
            }
        } finally {
            super.finalize();
        }
    }

    // ----- public methods
    /**
     * Accquires the hold. You must release the hold when you no longer need it.
     */
    public final void acquire() {
        // Acquiring twice has no extra effect; only the held flag decides whether the count moves.
        synchronized (controller) {
            if (!held) {
                // remove release task immediately, if any.
                controller.handler.removeCallbacks(releaseTask);

                // Only the first hold triggers update(), which then forces Always mode. The count
                // is guarded by the controller's lock, shared by all holds.
                if (controller.holdCount++ == 0) {
                    // update immediately
                    controller.update();
                }

                held = true;
            }
        }
    }

    /**
     * Releases the hold.
     */
    public final void release() {
        synchronized (controller) {
            if (this.held) {
                // Releasing an unheld hold does nothing. The last release re-runs update() with
                // the normal scan mode.
                if (--controller.holdCount == 0) {
                    // update immediately
                    controller.update();
                }

                held = false;
            }
        }
    }

}
