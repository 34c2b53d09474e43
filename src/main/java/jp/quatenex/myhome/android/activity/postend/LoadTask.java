/*
 * Does the first load of the post screen. In the background it takes the post from the timeline
 * cache, or keeps the adapter's current post if the cache has none. It also resolves the title and
 * the user relation. On the UI thread it binds the post, sets the title and end source, and then
 * calls refresh(false).
 */
package jp.quatenex.myhome.android.activity.postend;

import android.os.AsyncTask;

import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model.UserRelation;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.MyHomeHelper;
import unnamed.TimelineCache;
import unnamed.PostValidator;

final class LoadTask extends AsyncTask<Object, Void, Object> {

    final PostEndActivity activity;
    /**
     * Set only on a cache hit, so that onPostExecute resets the adapter before it binds the cached
     * post.
     */
    private boolean fromCache;
    private UserRelation model;

    LoadTask(PostEndActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        Post post = TimelineCache.getPostEnd(activity.loadState.targetId, activity.loadState.postId);
        if (post == null) {
            post = activity.postEndAdapter.post;
        } else {
            fromCache = true;
        }

        // The home type is set to false here, which makes onPostExecute choose MYHOME_END as the
        // end source.
        activity.loadState.groupHome = false;
        // The title is resolved off the UI thread and only applied in onPostExecute.
        activity.loadState.title = MyHomeHelper.resolveDisplayName(activity.loadState.targetId, false, true);
        model = activity.resolveRelation(post);
        return post;
    }

    @Override
    protected final void onPostExecute(Object data) {
        Post post = (Post) data;
        // A null post, meaning no cache hit and no adapter post, skips binding but still updates
        // the title and refreshes.
        if (post != null) {
            if (fromCache) {
                activity.postEndAdapter.reset();
            }
            activity.bindPost(post, model);
        }

        if (PostValidator.isDisplayable(activity.loadState.title)) {
            activity.titleBar.setTitle(activity.loadState.title);
        }
        // TaskStartListener passes this end source to each ShareTask.
        activity.endSource = activity.loadState.groupHome ? PostSource.GROUPHOME_END : PostSource.MYHOME_END;
        // This is the same call a pull-to-refresh makes through RefreshListener.
        activity.refresh(false);
    }
}
