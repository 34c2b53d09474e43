/*
 * Fetches the home timeline in the background, caches it and saves its cover. On the main thread
 * it then puts the page into the adapter, ends the pull-to-refresh spinner and the loading
 * overlay, and refreshes the list. Any exception from the fetch, the cache write or the cover save
 * is kept and reported through the error handler instead. PublicHomeUtils.loadPosts creates each
 * instance and stores it as owner.homeLoadTask.
 */
package jp.quatenex.myhome.android.activity.publichome;

import android.os.AsyncTask;

import jp.quatenex.myhome.android.activity.timeline.TimelineUpdateNotifier;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model2.PostList;

import unnamed.ErrorHandler;
import unnamed.TimelineCache;
import unnamed.MyHomeHelper;
import unnamed.PostFetcher;

final class HomeLoadTask extends AsyncTask<Void, Void, Void>
{
    final PublicHomeUtils owner;
    private final boolean scrollToTop;
    private final boolean pullMode;
    private PostList result;
    private Exception error;

    public HomeLoadTask(PublicHomeUtils owner, boolean fromPullMode)
    {
        this.owner = owner;
        scrollToTop = fromPullMode;
        // pullMode is always false, so errors are dispatched with that callback flag off; the
        // constructor argument only decides the final scroll to the top.
        pullMode = false;
    }        

    @Override
    protected Void doInBackground(Void... params)
    {
        try
        {
            result = PostFetcher.fetchHomePosts(owner.homeId, PostSource.MYHOME);
            TimelineCache.putHomeTimeline(owner.homeId, true, result);
            owner.saveCover(result.groupInfo);
        }
        catch (Exception e)
        {
            error = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused)
    {
        if (error != null)
        {
            owner.listView.onRefreshComplete();
            owner.extraInfoView.hideLoading();
            ErrorHandler.dispatchError(error, new PublicHomeRequestCallback(owner, pullMode, false, null));
            owner.hasLoaded = true;
            return;
        }
        
        // hasLoaded is set even when the result is then dropped, so a cancelled or null load still
        // counts as done.
        owner.hasLoaded = true;
        if (result == null || owner.homeLoadTask.isCancelled())
        {
            return;
        }

        MyHomeHelper.refreshTimeline(owner.activity);

        owner.adapter.setPage(result);
        owner.adapter.setCoverName(MyHomeHelper.getLocalizedMid());
        owner.listView.onRefreshComplete();
        owner.extraInfoView.hideLoading();
        owner.profileWatcher.flushUpdates();

        TimelineUpdateNotifier.getInstance().notifyUpdated();
        owner.updateList();
        if (scrollToTop)
        {
             owner.listView.getRefreshableView().setSelection(0);
        }
    }
}
