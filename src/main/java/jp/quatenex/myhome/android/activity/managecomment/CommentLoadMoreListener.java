/*
 * Passes footer load-more requests to ManageCommentActivity.loadComments, which starts a task only
 * when none is reported running.
 */
package jp.quatenex.myhome.android.activity.managecomment;

import jp.quatenex.myhome.android.view.LoadMoreListener;

final class CommentLoadMoreListener implements LoadMoreListener
{
    final ManageCommentActivity activity;

    CommentLoadMoreListener(ManageCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore()
    {
        activity.loadComments();
    }
}
