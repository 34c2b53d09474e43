/*
 * Deletes one post of the current home in the background while a progress dialog is shown.
 * Afterwards it dismisses the dialog, then either dispatches the error or removes the post from
 * the adapter by its id.
 */
package jp.quatenex.myhome.android.activity.myhome;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import unnamed.AsyncTaskUtils;
import unnamed.ErrorHandler;
import unnamed.PostFetcher;

final class PostDeleteRequestTask extends AsyncTask {
	private ProgressDialog progressDialog;
	final MyHomeActivity activity;
	private final String postId;
	private Exception error;

	public PostDeleteRequestTask(MyHomeActivity activity, String s) {
		super();
		this.activity = activity;
		postId = s;
		// The dialog is created and shown in the constructor, so the task has to be built on the
		// UI thread.
		progressDialog = AsyncTaskUtils.createProgressDialog(activity, this);
		progressDialog.show();
	}

	private Void deleteInBackground() {
		try {
			PostFetcher.deletePost(activity.viewState2.mid, postId);
		} catch (Exception exception) {
			error = exception;
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return deleteInBackground();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute((Void) obj);
		progressDialog.dismiss();
		if (error != null) {
			ErrorHandler.dispatchError(error, new MyHomeErrorHandler(activity, true, false, false, new MyHomeDialogCallback(activity, null, null)));
		} else {
			activity.adapter.removePostByKey(postId);
			activity.refreshViews();
		}
	}
}
