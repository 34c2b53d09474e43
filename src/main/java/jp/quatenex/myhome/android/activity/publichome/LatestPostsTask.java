/*
 * Reads the cached home timeline off the main thread and shows it at once if it has posts. It then
 * always posts a DelayedLoadRunnable 300 ms later, so the network load follows the cached display.
 */
package jp.quatenex.myhome.android.activity.publichome;

import android.os.AsyncTask;

import jp.quatenex.myhome.android.model2.PostList;

import unnamed.CollectionUtils;
import unnamed.TimelineCache;

final class LatestPostsTask extends AsyncTask<Void, Void, Void>
{
    final PublicHomeUtils owner;
    final boolean forceLoad;
    PostList posts;
    
    public LatestPostsTask(PublicHomeUtils owner)
    {
        this.owner = owner;
        // Always true, so the delayed runnable loads even when the cache already had posts.
        forceLoad = true;
    }
    
    @Override
    protected Void doInBackground(Void... params)
    {
        posts = TimelineCache.getHomeTimeline(owner.homeId);
        return null;
    }
    
    @Override
    protected void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        if (!CollectionUtils.isEmpty(posts))
        {
            owner.adapter.setPage(posts);
            owner.updateList();
            owner.extraInfoView.hideLoading();
            owner.hasLoaded = true;
        }
        owner.handler.postDelayed(new DelayedLoadRunnable(this), 300);
    }
}
