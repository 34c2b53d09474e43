/*
 * Reloads the comments of the photo viewer's current post in the background and hands them to the
 * comment adapter. The constructor captures the first comment of the post's list. fetchPost passes
 * that comment's id, or 0 when the list is empty, to PostFetcher.fetchComments and stores either
 * the CommentList or the exception. onPostExecute then chooses its branch from error.
 */
package unnamed;

import android.os.AsyncTask;

import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.CommentList;
import jp.quatenex.myhome.android.model2.Post;

final class FetchPostTask extends AsyncTask
{

    final PostSender owner;
    Exception error;
    final Comment item;
    /**
     * Written by fetchPost and only read when error is null; its paging is passed along with it.
     */
    CommentList result;

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return fetchPost();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute((Void)obj);
        if (error != null)
        {
            MyHomeLogs.myHomeCategory.debugTrace(error);
            ErrorHandler.dispatchError(error, owner.listener);
            return;
        } else
        {
            owner.viewer.adapter.delegate.setComments(result, result.paging);
            owner.viewer.adapter.delegate.setLoading(false);
            owner.viewer.adapter.notifyDataSetChanged();
            owner.viewer.updateStatus(LoadingState.LOADING_FINISHED, "");
            return;
        }
    }

    public FetchPostTask(PostSender postsender)
    {
        super();
        owner = postsender;
        owner.viewer.setScrollToBottom(false);
        Comment commentitem;
        // With comments whose ids are 12 and 9 in that order, item is the one with id 12 and 12 is
        // sent; an empty list sends 0.
        if (postsender.activity.post.comments.size() > 0)
        {
            commentitem = (Comment)postsender.activity.post.comments.get(0);
        } else
        {
            commentitem = null;
        }
        item = commentitem;
    }

    private Void fetchPost()
    {
        try
        {
            int i;
            if (item != null)
            {
                i = item.id;
            } else
            {
                i = 0;
            }
            Post post = owner.activity.post;
            result = PostFetcher.fetchComments(post.homeId, post.postId, post.writer.mid, i);
            return null;
        }
        catch (Exception exception)
        {
            error = exception;
        }
        return null;
    }
}
