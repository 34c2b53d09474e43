/*
 * Fetches one page of likes off the main thread and hands it to LikeEndActivity on the main
 * thread. The background step stores the page in result and returns the caught exception, or null
 * on success. onPostExecute then calls onLikesFailed with the exception, or onLikesLoaded with the
 * stored page.
 */
package jp.quatenex.myhome.android.activity.likeend;

import android.os.AsyncTask;

import jp.quatenex.myhome.android.model2.LikeList;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.PostFetcher;

final class LikeFetchTask extends AsyncTask<Void, Void, Exception>
{
    final LikeEndActivity activity;
    boolean initialLoad;
    Post post;
    int offset;
    long cursor;
    LikeList result;

    LikeFetchTask(LikeEndActivity activity, boolean initialLoad, Post post, int offset, long cursor)
    {
        this.activity = activity;
        this.initialLoad = initialLoad;
        this.post = post;
        this.offset = offset;
        this.cursor = cursor;
    }

    @Override
    protected final Exception doInBackground(Void... params) {
        return fetchLikes();
    }

    // Without a previous item to continue from, the first page is fetched.
    private Exception fetchLikes() {
        try {
            // If either value is zero or negative, the first page is fetched. For example, an item
            // with seq 5 and createdTime 0 restarts from the top.
            if ((offset <= 0) || (cursor <= 0L)) {
                result = PostFetcher.getLikes(post.homeId, post.postId);
            } else result = PostFetcher.getMoreLikes(post.homeId, post.postId, offset, cursor);
        }
        catch (Exception e) {
            // Any exception is returned rather than thrown, so that it reaches onPostExecute on
            // the main thread.
            return e;
        }

        return null;
    }

    protected final void onPostExecute(Exception error) {
        if (error != null)
            activity.onLikesFailed(error);
        else
            activity.onLikesLoaded(result);
    }
}
