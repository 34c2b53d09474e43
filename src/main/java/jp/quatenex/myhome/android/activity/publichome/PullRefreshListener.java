/*
 * Turns a pull-down on the list into a home load without the loading overlay; HomeLoadTask ends
 * the pull spinner when the load finishes.
 */
package jp.quatenex.myhome.android.activity.publichome;

final class PullRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener,
        com.handmark.pulltorefresh.library.OnResetHeaderListener,
        com.handmark.pulltorefresh.library.internal.OnPullYListener
{
    final PublicHomeUtils owner;
    
    PullRefreshListener(PublicHomeUtils owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onRefresh()
    {
        owner.loadPosts(false);
    }
}
