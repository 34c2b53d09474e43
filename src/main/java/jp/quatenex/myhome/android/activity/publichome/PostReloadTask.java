/*
 * Fetches the posts after the given post's ID and paging key in the background and passes the
 * result to the adapter's removePage before refreshing the list. PublicHomeUtils.reloadFirstPost
 * starts it with the adapter's first post.
 */
package jp.quatenex.myhome.android.activity.publichome;

import android.os.AsyncTask;

import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model2.PostList;

import unnamed.ErrorHandler;
import unnamed.PostFetcher;

final class PostReloadTask extends AsyncTask<Void, Void, Void>
{
    final PublicHomeUtils owner;
    private final Post post;
    private PostList result;
    private Exception error;

    public PostReloadTask(PublicHomeUtils owner, Post post)
    {
        this.owner = owner;
        this.post = post;
    }        

    @Override
    protected Void doInBackground(Void... params)
    {
        try
        {
            result = PostFetcher.fetchPostsAfter(owner.homeId, post.postId, post.pagingKey, PostSource.MYHOME);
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
            // On failure the adapter's posts are cleared before the error is dispatched with both
            // callback flags on.
            owner.adapter.clearPosts();
            ErrorHandler.dispatchError(error, new PublicHomeRequestCallback(owner, true, true, null));
            return;
        }
        
        owner.adapter.removePage(result);
        owner.updateList();
    }
}
