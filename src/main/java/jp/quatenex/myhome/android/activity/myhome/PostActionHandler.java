/*
 * Applies the results of post actions to the home screen. It updates membership on a share,
 * redraws after writes and loads, and maps action error codes to removing a post, clearing posts,
 * refreshing or finishing. Load failures go to a MyHomeErrorHandler that is marked cancelled, so
 * access-denied and home-inactive errors open dialogs instead of resetting silently.
 */
package jp.quatenex.myhome.android.activity.myhome;

import jp.quatenex.myhome.android.model.UserRelation;
import jp.quatenex.myhome.android.model2.CommentList;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.ActionPopupWindow;
import unnamed.ApiErrorCode;
import unnamed.ErrorHandler;
import unnamed.PostActionCallback;

final class PostActionHandler implements PostActionCallback {
  final MyHomeActivity activity;

  PostActionHandler(MyHomeActivity activity1) {
    super();
    activity = activity1;
  }

  @Override
  public final void onShared(UserRelation userrelation) {
		activity.setMembership(userrelation);
	}

  @Override
  public final void onPostWritten(Post post) {
		activity.refreshViews();
		// The redraw runs first, so the list items that receive the written post's id are the
		// updated ones.
		ActionPopupWindow.applyToListItems(activity.listView.getListView(), post.postId);
	}

  @Override
  public final void onLoadFailed(Exception exception, Post post) {
		MyHomeErrorHandler myhomeerrorhandler = new MyHomeErrorHandler(activity, true, true, false, new MyHomeDialogCallback(activity, post.postId, post.homeId));
		myhomeerrorhandler.markCancelled();
		ErrorHandler.dispatchError(exception, myhomeerrorhandler);
	}

  @Override
  public final void onError(String s, ApiErrorCode apierrorcode) {
		// Codes outside these six cases are ignored.
		switch (apierrorcode) {
		case BLINDED_POST:
		case DELETED_POST:
			activity.adapter.removePost(s);
			activity.refreshViews();
			break;
		case BLOCKED_USER:
		case ACCESS_DENIED_EXCEPTION:
			activity.adapter.clearPosts();
			activity.refreshViews();
			break;
		case HOME_INACTIVE:
			// This refresh passes true, while the other refresh paths here pass false.
			activity.refresh(true);
			break;
		case NOTFOUND_LINE_USER:
			activity.finish();
			break;
		}
	}

  @Override
  public final void onPostLoaded(Post post) {
		// The comments are replaced with a copy before the post goes to the adapter, and the
		// redraw happens only when replacePost returns non-null.
		post.comments = CommentList.copyOf(post.comments);
		if (activity.adapter.replacePost(post) != null) {
			activity.refreshViews();
		}
	}
}
