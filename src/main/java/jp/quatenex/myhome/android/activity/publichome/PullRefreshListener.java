package jp.quatenex.myhome.android.activity.publichome;

final class PullRefreshListener implements com.handmark.pulltorefresh.library.e, com.handmark.pulltorefresh.library.g,
        com.handmark.pulltorefresh.library.internal.d
{
    final PublicHomeUtils owner;
    
    PullRefreshListener(PublicHomeUtils owner)
    {
        this.owner = owner;
    }
    
    /**
     * Pull-to-refresh reloads without the loading overlay and without scrolling to the top.
     */
    @Override
    public final void a()
    {
        owner.loadPosts(false);
    }
}
