/*
 * Keeps at most one SearchAsyncTask tracked at a time.
 */
package jp.quatenex.line.android.activity.addfriend;

public final class SearchTaskRunner {
    private SearchAsyncTask task;

    public final void search(SearchResultCallback searchResultCallback, String str) {
        // Any earlier task is cancelled with interruption before the new one starts, and AsyncTask
        // does not call onPostExecute for a cancelled task, so only the latest search reports
        // back.
        if (this.task != null) {
            if (!this.task.isCancelled()) {
                this.task.cancel(true);
            }
            this.task = null;
        }
        this.task = new SearchAsyncTask(this, searchResultCallback, str);
        this.task.execute(new Void[0]);
    }
}
