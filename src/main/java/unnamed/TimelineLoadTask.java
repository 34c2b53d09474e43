/*
 * Loads a post's like list in the background: from PostFactory for timeline posts, from
 * PostFetcher for other sources. On the UI thread it then stores the list on the post, marks it
 * loaded, and marks the post liked when the current user is in the list. An exception from the
 * load is kept and reported through onLoadFailed instead. Cancelling the task also cancels the
 * CancelHandle passed to the loader.
 */
package unnamed;

import android.os.AsyncTask;

import jp.quatenex.myhome.android.model.ActionType;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model2.FeedItem;
import jp.quatenex.myhome.android.model2.LikeList;
import jp.quatenex.myhome.android.model2.Post;

public final class TimelineLoadTask extends AsyncTask
{

    public TimelineLoadTask(PostSource postsource, Post post1, ActionType actiontype, TimelineLoadCallback timelineloadcallback)
    {
        source = postsource;
        post = post1;
        actionType = actiontype;
        callback = timelineloadcallback;
        cancelHandle = new CancelHandle();
    }

    private Void load()
    {
        try
        {
            if(source == PostSource.TIMELINE)
                result = PostFactory.createPost(post.homeId, post.postId, post.writer.mid, actionType, source, cancelHandle);
            else
                result = PostFetcher.fetch(post.homeId, post.postId, post.writer.mid, actionType, source, cancelHandle);
        }
        catch(Exception exception)
        {
            // Stored rather than thrown, so that onPostExecute on the UI thread can report it.
            error = exception;
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return load();
    }

    @Override
    protected final void onCancelled()
    {
        cancelHandle.cancel();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        if(error == null)
        {
            post.likes = result;
            post.likeListLoaded = true;
            String s = PhotoHelper.getUserId();
            int i = result.size();
            // remember the current user's own entry
            for(int j = 0; j < i; j++)
            {
                FeedItem feeditem = result.get(j);
                // The first entry whose mid equals the current user id becomes myLikeItem. If no
                // entry matches, liked keeps whatever value it already had.
                if(!s.equals(feeditem.user.mid))
                    continue;
                post.myLikeItem = feeditem;
                post.liked = true;
                break;
            }

            callback.onPostWritten(post);
            return;
        }
        callback.onLoadFailed(error, post);
    }

    private LikeList result;
    private Exception error;
    private final PostSource source;
    private final Post post;
    private final ActionType actionType;
    private final TimelineLoadCallback callback;
    private final CancelHandle cancelHandle;
}
