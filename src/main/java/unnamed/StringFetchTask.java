/*
 * Fetches text through PostFetcher off the UI thread and reports the outcome to a TaskCallback. It
 * calls onStart for a non-null result, onError when the fetch threw, and onComplete on
 * cancellation.
 */
package unnamed;

import android.os.AsyncTask;

import jp.quatenex.line.android.common.access.TaskCallback;

public final class StringFetchTask extends AsyncTask {

    private String first;
    private String second;
    private String third;
    private TaskCallback callback;
    /**
     * Set by the background fetch and read in onPostExecute, which AsyncTask runs after
     * doInBackground has finished.
     */
    private Exception exception;

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchString();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (callback != null) {
            if (result != null) {
                callback.onStart();
            } else if (exception != null) {
                callback.onError(exception);
            }
        }
    }

    public StringFetchTask(String url, String referer, String method, TaskCallback callback) {
        this.first = url;
        this.second = referer;
        this.third = method;
        this.callback = callback;
    }

    private String fetchString() {
        String fetched = null;
        try {
            fetched = PostFetcher.fetch(first, second, third);
        } catch (Exception e) {
            exception = e;
        }
        return fetched;
    }

    @Override
    protected final void onCancelled() {
        if (callback != null) {
            callback.onComplete();
        }
    }

}
