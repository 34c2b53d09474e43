package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * One talk server call of the carrier age check, made off the main thread with the progress
 * dialog showing. The result or the failure is delivered on the main thread.
 */
abstract class CarrierAuthTask extends AsyncTask<Void, Void, Object> {
    private final ProgressDialog progressDialog;
    private final TaskErrorListener errorListener;
    private Exception error;

    CarrierAuthTask(ProgressDialog progressDialog, TaskErrorListener errorListener) {
        this.progressDialog = progressDialog;
        this.errorListener = errorListener;
    }

    abstract Object request() throws Exception;

    abstract void deliver(Object result);

    @Override
    protected final void onPreExecute() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    protected final Object doInBackground(Void... params) {
        try {
            return request();
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (error != null) {
            errorListener.onError(error);
        } else {
            deliver(result);
        }
    }
}
