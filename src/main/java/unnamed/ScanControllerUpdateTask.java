/*
 * Runnable posted on the controller's handler that re-runs ScanController.update(); it holds the
 * controller weakly, so a collected controller is only logged.
 */
package unnamed;

import android.util.Log;

import java.lang.ref.WeakReference;

final class ScanControllerUpdateTask implements Runnable {

    private final WeakReference controllerRef;

    public ScanControllerUpdateTask(ScanController controller) {
        controllerRef = new WeakReference(controller);
    }

    @Override
    public final void run() {
        String logTag = ScanController.logTag;
        ScanController controller = (ScanController) controllerRef.get();

        if (controller == null) {
            Log.w(ScanController.logTag, "no instance for outer class");
        }
        else {
            controller.update();
        }
    }

}
