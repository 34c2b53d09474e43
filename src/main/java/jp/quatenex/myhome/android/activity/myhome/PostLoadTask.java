/*
 * Loads one post and its group info in the background. It updates the cover image and, for an
 * available post with an id, records that post as the last post for the home port. On the UI
 * thread it dismisses the progress dialog, then either dispatches the error or inserts the post
 * and binds the group info, each only when available, and redraws.
 */
package jp.quatenex.myhome.android.activity.myhome;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import unnamed.AsyncTaskUtils;
import unnamed.AttachmentSource;
import unnamed.ErrorHandler;
import unnamed.MyHomeConfig;
import unnamed.PostFetcher;
import unnamed.PostValidator;
import unnamed.TimelineStatusBo;
import jp.quatenex.myhome.android.model.Validatable;
import jp.quatenex.myhome.android.model2.GroupInfo;
import jp.quatenex.myhome.android.model2.Post;
import unnamed.StringUtils;

final class PostLoadTask extends AsyncTask {
	private ProgressDialog progressDialog;
	final MyHomeActivity activity;
	private final String groupId;
	private final String postId;
	private AttachmentSource result;
	private Exception error;

	public PostLoadTask(MyHomeActivity activity, String s, String s1) {
		super();
		this.activity = activity;
		groupId = s;
		postId = s1;
		progressDialog = AsyncTaskUtils.createProgressDialog(activity, this);
		// If showing the dialog throws, the field is nulled so that onPostExecute skips the
		// dismiss.
		try {
			progressDialog.show();
		} catch (Exception exception) {
			progressDialog = null;
		}
	}

	private Void loadInBackground() {
		try {
			result = PostFetcher.fetchPost(groupId, postId);
			// The cover image is updated from the worker thread, before the post reaches the
			// adapter.
			activity.updateCoverImage((GroupInfo) result.second);
			if (PostValidator.isAvailable((Validatable) result.first) && StringUtils.isNotEmpty(((Post) result.first).postId)) {
				MyHomeConfig.getInstance();
				// The getInstance result is unused. The port comes from a static getter and is
				// passed as text, so 8080 becomes "8080".
				TimelineStatusBo.updateLastPost2(Integer.toString(MyHomeConfig.getHomePort()), ((Post) result.first).postId);
			}
		} catch (Exception exception) {
			error = exception;
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return loadInBackground();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// Nothing else is updated once the activity is finishing.
			if (!activity.isFinishing()) {
				if (error != null) {
					ErrorHandler.dispatchError(error, new MyHomeErrorHandler(activity, true, false, false, new MyHomeDialogCallback(activity, null, null)));
				} else if (result != null) {
					if (PostValidator.isAvailable((Validatable) result.first)) {
						activity.adapter.insertPost((Post) result.first);
					}
					if (PostValidator.isAvailable((Validatable) result.second)) {
						activity.adapter.bindPost((GroupInfo) result.second);
					}
					activity.refreshViews();
				}
			}
		} catch (Exception exception) {
			// failures while updating the screen are ignored
		}
	}
}
