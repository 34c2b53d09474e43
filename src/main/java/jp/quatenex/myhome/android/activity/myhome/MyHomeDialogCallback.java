/*
 * Reacts to API errors from the home screen's error dialogs by changing the adapter and the
 * activity: it removes the post keyed by groupId, clears everything, finishes, refreshes, or
 * updates comment state. A result goes back through ActivityNavigator only when groupId and postId
 * are both non-empty; the timeline tasks pass null for both, so for them no result is set.
 */
package jp.quatenex.myhome.android.activity.myhome;

import android.content.DialogInterface;

import jp.quatenex.myhome.android.activity.ActivityNavigator;
import jp.quatenex.myhome.android.model2.Post;
import unnamed.ApiErrorCode;
import unnamed.ApiException;
import unnamed.DefaultErrorCallback;
import unnamed.PostUtils;
import unnamed.StringUtils;

public final class MyHomeDialogCallback extends DefaultErrorCallback {

	private MyHomeActivity activity;
	private String groupId;
	private String postId;

	public MyHomeDialogCallback(MyHomeActivity activity, String groupId, String postId) {
		this.activity = activity;
		this.groupId = groupId;
		this.postId = postId;
	}

	@Override
	public final void onPostUnavailable(ApiException exception) {
		// With a blank groupId nothing happens, not even the redraw.
		if (StringUtils.isNotBlank(groupId)) {
			activity.adapter.removePostByKey(groupId);
			activity.refreshViews();
			showErrorDialog(exception);
		}
	}

	@Override
	public final void onAccessDenied(DialogInterface dialoginterface, ApiException exception1) {
		super.onAccessDenied(dialoginterface, exception1);
		activity.adapter.resetAll();
		activity.refreshViews();
		showErrorDialog(exception1);
	}

	@Override
	public final void onLineUserNotFound(ApiException exception) {
		showErrorDialog(exception);
		activity.finish();
	}

	@Override
	public final void onHomeInactive(ApiException exception) {
		activity.refresh(false);
	}

	@Override
	public final void onItemNotAvailable(ApiException exception) {
		// Every post in the status header gets its comment state from the same exception, followed
		// by a single adapter refresh.
		for (Post post : (Iterable<Post>) activity.adapter.getStatusHeader()) {
			PostUtils.updateCommentState(post, exception);
		}
		activity.adapter.refreshItems();
	}

	private void showErrorDialog(ApiException exception) {
		if (StringUtils.isNotEmpty(groupId) && StringUtils.isNotEmpty(postId)) {
			ApiErrorCode apierrorcode = ApiErrorCode.fromCode(exception.code);
			String s = exception.getMessage();
			ActivityNavigator.setPostResultFromParams(activity, groupId, postId, apierrorcode, s);
		}
	}
}
