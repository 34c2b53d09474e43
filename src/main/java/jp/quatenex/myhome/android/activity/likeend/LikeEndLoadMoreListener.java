/*
 * Passes footer load-more requests to LikeEndActivity.loadNextPage, which ignores them while a
 * fetch is pending or running.
 */
package jp.quatenex.myhome.android.activity.likeend;

import jp.quatenex.myhome.android.view.LoadMoreListener;

final class LikeEndLoadMoreListener implements LoadMoreListener
{
    final LikeEndActivity activity;

    LikeEndLoadMoreListener(LikeEndActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore()
    {
        activity.loadNextPage();
    }
}
