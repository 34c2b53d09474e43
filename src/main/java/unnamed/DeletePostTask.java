/*
 * Deletes one comment of the photo viewer's current post in the background, then updates the
 * shared comment list. The constructor shows a loading dialog on the owning PostSender.
 * sendRequest calls PostFetcher with the post's identifiers and keeps any exception in error.
 * onPostExecute runs on the UI thread and reads that field to choose between dispatching the error
 * and removing the row.
 */
package unnamed;

import android.os.AsyncTask;

import jp.quatenex.myhome.android.activity.ActivityNavigator;
import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.Post;

public final class DeletePostTask extends AsyncTask
{

    final PostSender owner;
    /**
     * Row index passed to removeComment on success; it must still point at the same comment when
     * the task finishes.
     */
    final int position;
    final Comment item;
    /**
     * Set on the background thread and read in onPostExecute; null means the delete succeeded.
     */
    Exception error;

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return sendRequest();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute((Void)obj);
        if (error != null)
        {
            try
            {
                owner.progressDialog.dismiss();
            }
            catch (Exception exception) { }
            ErrorHandler.dispatchError(error, owner.listener);
            return;
        } else
        {
            try
            {
                owner.progressDialog.dismiss();
            }
            catch (Exception exception) { }
            owner.viewer.adapter.delegate.removeComment(position);
            owner.viewer.adapter.notifyDataSetChanged();
            owner.viewer.updateStatus(LoadingState.LOADING_FINISHED, "");
            ActivityNavigator.setPostResult(owner.activity, owner.activity.post);
            return;
        }
    }

    public DeletePostTask(PostSender postsender, Comment commentitem, int i)
    {
        super();
        owner = postsender;
        position = i;
        item = commentitem;
        owner.progressDialog = PostUtils.createLoadingDialog(postsender.activity, this);
        owner.progressDialog.show();
        owner.viewer.setScrollToBottom(false);
    }

    private Void sendRequest()
    {
        try
        {
            Post post = owner.activity.post;
            PostFetcher.deleteComment(post.homeId, post.postId, post.writer.mid, item.id);
            return null;
        }
        catch (Exception exception)
        {
            error = exception;
        }
        return null;
    }
}
