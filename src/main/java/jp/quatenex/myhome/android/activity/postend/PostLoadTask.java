/*
 * Loads more comments for the shown post in the background. The constructor marks the comment list
 * as loading and refreshes it. doInBackground fetches comments relative to the target comment's
 * id. onPostExecute clears the loading flag, then appends the fetched page or dispatches the error
 * to a dialog listener.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.os.AsyncTask;

import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.CommentList;

import unnamed.ErrorHandler;
import unnamed.PostFetcher;

public final class PostLoadTask
    extends AsyncTask<Void, Void, Void>
{
    final PostEndActivity activity;
    final Comment target;
    CommentList result;
    Exception error;
    
    public PostLoadTask(PostEndActivity activity, Comment target)
    {
        this.activity = activity;
        this.target = target;
        // Set in the constructor, so the loading state shows as soon as the task is created,
        // before execute.
        activity.model.comments.loading = true;
        activity.refreshComments(false);
    }
    
    private Void fetchPost()
    {
        try
        {
            result = PostFetcher.fetchComments(activity.postKey.homeId, activity.postKey.postId, activity.model.post.writer.mid, target.id);
        }
        catch (Exception e)
        {
            // Any failure is kept and handled on the main thread in onPostExecute; result stays
            // null in that case.
            error = e;
        }
        return null;
    }
    
    @Override
    protected final void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        // The flag is cleared first, so both branches refresh without the loading state.
        activity.model.comments.loading = false;
        if (error != null)
        {
            activity.refreshComments(false);
            jp.quatenex.myhome.android.activity.postend.ErrorHandler handler = new jp.quatenex.myhome.android.activity.postend.ErrorHandler(activity);
            ErrorHandler.dispatchError(error, new ErrorDialogListener(activity, false, handler));
        }
        else
        {
            activity.model.comments.addAll(PostLoadTask.this.result, PostLoadTask.this.result.hasMore);
            activity.refreshComments(false);
        }
    }
    
    @Override
    protected Void doInBackground(Void... unused)
    {
        return fetchPost();
    }
}
