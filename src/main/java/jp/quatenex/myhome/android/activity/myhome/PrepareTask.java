/*
 * Loads the activity's view state on a background thread and redraws the views on the UI thread
 * once it finishes, without fetching any timeline.
 */
package jp.quatenex.myhome.android.activity.myhome;

import android.os.AsyncTask;

final class PrepareTask extends AsyncTask {
  final MyHomeActivity activity;

  PrepareTask(MyHomeActivity activity1) {
    super();
    activity = activity1;
  }

  @Override
  protected final Object doInBackground(Object aobj[]) {
		activity.loadViewState();
		return null;
	}

  @Override
  protected final void onPostExecute(Object obj) {
		super.onPostExecute((Void) obj);
		activity.refreshViews();
	}
}
