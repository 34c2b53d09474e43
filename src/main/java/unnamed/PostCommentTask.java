/*
 * Posts a comment on the photo viewer's current post in the background. The constructor locks the
 * input: sending is disabled, the sending row is shown and the list scrolls to the bottom. It also
 * converts the text. postMessage sends the comment with the PHOTOVIEWER source and keeps either
 * the Comment or the exception. onPostExecute always unlocks the input before showing either the
 * new comment or a notice.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.Spannable;

import jp.quatenex.line.android.customview.sticon.SticonViewHelper;
import jp.quatenex.myhome.android.activity.ActivityNavigator;
import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.Post;

final class PostCommentTask extends AsyncTask
{

    final Spannable text;
    final PostSender owner;
    private final boolean clearText;
    Exception error;
    final AttachmentItem content;
    Comment result;

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return postMessage();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        if (error != null)
        {
            owner.viewer.setSendEnabled(true);
            owner.viewer.adapter.delegate.setSending(false);
            owner.viewer.adapter.notifyDataSetChanged();
            // Errors go through the listener reached by way of owner.viewer.owner.
            ErrorHandler.dispatchError(error, owner.viewer.owner.listener);
            return;
        }
        if (clearText)
        {
            owner.viewer.inputText.setText("");
        }
        owner.viewer.setSendEnabled(true);
        owner.viewer.adapter.delegate.setSending(false);
        // The new comment is shown only when the post is not restricted or the current user wrote
        // it; otherwise, including a null result, the copied notice is shown.
        if (result != null && (!owner.activity.post.postFlags.restricted || MyHomeHelper.getMyMid().equals(owner.activity.post.writer.mid)))
        {
            owner.viewer.adapter.delegate.addComment(result);
            owner.viewer.updateStatus(LoadingState.LOADING_FINISHED, "");
            AttachmentItem attachment = result.attachment;
            try
            {
                // The key joins the post id and the comment id without a separator, so post p7 and
                // comment 15 give p715; a failure here does not stop the post result from being
                // set.
                PostUtils.updateProfileImage(attachment, (new StringBuilder()).append(owner.activity.post.postId).append(result.id).toString(), owner.viewer.imageLoader);
            }
            catch (Exception exception) { }
            ActivityNavigator.setPostResult(owner.activity, owner.activity.post);
        } else
        {
            PostUtils.showCopiedNotice(owner.activity, owner.activity.post, false, owner.viewer.selectionState);
        }
        owner.viewer.adapter.notifyDataSetChanged();
    }

    public PostCommentTask(PostSender postsender, boolean flag, Spannable spannable, AttachmentItem attachmentitem)
    {
        super();
        owner = postsender;
        clearText = flag;
        owner.viewer.setSendEnabled(false);
        owner.viewer.setScrollToBottom(true);
        owner.viewer.adapter.delegate.setSending(true);
        owner.viewer.adapter.notifyDataSetChanged();
        // The input text is converted only when clearText is set; otherwise null is passed to the
        // helper.
        text = SticonViewHelper.replaceSticonsWithText(flag ? spannable : null);
        content = attachmentitem;
    }

    private Void postMessage()
    {
        try
        {
            Post post = owner.activity.post;
            result = PostFetcher.postComment(post.homeId, post.postId, post.writer.mid, text, content, PostSource.PHOTOVIEWER);
            return null;
        }
        catch (Exception exception)
        {
            error = exception;
        }
        return null;
    }
}
