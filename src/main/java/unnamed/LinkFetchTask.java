package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Runs a controller's work off the UI thread and hands its outcome back on the UI thread.
 */
final class LinkFetchTask extends AsyncTask {
    private final CancellableController controller;

    LinkFetchTask(Activity activity, CancellableController controller) {
        this.controller = controller;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return Boolean.valueOf(controller.isCancelled());
    }

    @Override
    protected final void onPostExecute(Object result) {
        controller.setCancelled(((Boolean) result).booleanValue());
    }
}
