package unnamed;

import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Holds the controller weakly and ends a scan once its scan duration has elapsed.
 */
final class StopCheckTask implements Runnable {

    private final WeakReference controllerRef;

    public StopCheckTask(ScanController controller) {
        controllerRef = new WeakReference(controller);
    }

    @Override
    public final void run() {
        ScanController controller = (ScanController) controllerRef.get();

        if (controller == null) {
            Log.w(ScanController.logTag, "no instance for outer class");
        } else if (controller.scanMode == ScanMode.Always || controller.holdCount > 0) {
            // stopScan() returns early while holds exist and Bluetooth is on. The refresh 1000 ms
            // later starts the next scan either way.
            controller.stopScan();

            // scan won't be started immediately. assign delay here.
            controller.handler.postDelayed(controller.refreshRunnable, 1000);
        }
        else {

            // NOTE: mode is not Always and no holders exist
            controller.stopScan();
        }
    }

}
