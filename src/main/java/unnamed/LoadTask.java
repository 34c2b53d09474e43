package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs a CallbackBase: its work step off the main thread, then onSuccess, onCancel or onError on it.
 */
public class LoadTask extends AsyncTask<Void, Void, Boolean> {
    final Context context;
    final CallbackBase callback;
    final boolean cancelable;
    Exception error;

    public LoadTask(Context context, CallbackBase callback, boolean cancelable) {
        this.context = context;
        this.callback = callback;
        this.cancelable = cancelable;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            return callback.isRetryable();
        } catch (Exception e) {
            error = e;
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (error != null) {
            callback.onError(error, error.getMessage());
        } else if (result) {
            callback.onSuccess();
        } else {
            callback.onCancel();
        }
    }

    @Override
    protected void onCancelled() {
        callback.onCancel();
    }
}
