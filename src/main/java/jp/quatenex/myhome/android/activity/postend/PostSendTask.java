/*
 * Posts one comment, with optional text and attachment, on the shown post and updates the screen
 * around it. onPreExecute marks the list as sending and locks the input and send button.
 * doInBackground turns sticons into text and calls PostFetcher.postComment. onPostExecute unlocks
 * the input, then dispatches the error or adds the returned comment to the model. The final
 * refresh runs on every path except a pending reload.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.os.AsyncTask;
import android.text.Spannable;

import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model2.Comment;

import unnamed.ErrorHandler;
import unnamed.PostFetcher;
import unnamed.PostUtils;
import unnamed.CommonsLangStringUtils;
import jp.quatenex.line.android.customview.sticon.SticonViewHelper;

public final class PostSendTask
    extends AsyncTask<Void, Void, Void>
{
    final PostEndActivity activity;
    final PostSource postType;
    final Spannable text;
    final AttachmentItem content;
    Comment result;
    Exception error;
    
    public PostSendTask(PostEndActivity activity, Spannable text, AttachmentItem content, PostSource postType)
    {
        this.activity = activity;
        this.content = content;
        this.text = text;
        this.postType = postType;
    }
    
    @Override
    protected final void onPreExecute()
    {
        // Runs on the main thread before doInBackground, so the sending state and locked input are
        // visible for the whole request.
        activity.model.comments.sending = true;
        activity.refreshComments(true);
        activity.sendButton.setEnabled(false);
        // The input is recolored and disabled until onPostExecute restores it.
        activity.commentInput.setTextColor(-8355712);
        activity.commentInput.setSelected(false);
        activity.commentInput.setEnabled(false);
    }
    
    private Void sendPost()
    {
        try
        {
            // Only the converted spannable is sent; the text field keeps the original.
            Spannable spannalble = SticonViewHelper.replaceSticonsWithText(text);
            result = PostFetcher.postComment(activity.postKey.homeId, activity.postKey.postId, activity.model.post.writer.mid, spannalble, content, postType);
        }
        catch (Exception e)
        {
            error = e;
        }
        return null;
    }
    
    @Override
    protected final void onPostExecute(Void unused)
    {
        activity.model.comments.sending = false;
        // Send is enabled again only when the input is not blank; for example, an input of two
        // spaces leaves it disabled.
        boolean sticonClearButtonDisabled = CommonsLangStringUtils.isBlank(activity.commentInput.getText().toString());
        activity.sendButton.setEnabled(!sticonClearButtonDisabled);
        activity.commentInput.setTextColor(-16777216);
        activity.commentInput.setSelected(true);
        activity.commentInput.setEnabled(true);
        if (error != null)
        {
            jp.quatenex.myhome.android.activity.postend.ErrorHandler handler = new jp.quatenex.myhome.android.activity.postend.ErrorHandler(activity);
            ErrorHandler.dispatchError(error, new ErrorDialogListener(activity, true, handler));
        }
        else
        {
            // This task clears the input only on success and only when text was given, so an error
            // keeps what was typed.
            if (PostSendTask.this.text != null) {
                activity.commentInput.setText("");
            }
            // A null result with no error shows a toast instead of adding a comment.
            if (PostSendTask.this.result == null)
            {
                PostUtils.showCopiedToast(activity, activity.model.post, false);
            }
            else
            {
                activity.model.comments.add(PostSendTask.this.result);
                AttachmentItem attachment = PostSendTask.this.result.attachment;
                try
                {
                    // The image key is built from postId and the comment id, and any exception
                    // here is ignored so the comment stays added.
                    PostUtils.updateProfileImage(attachment, activity.postKey.postId + PostSendTask.this.result.id, activity.imageCache);
                }
                catch (Exception localException1) {}
                // With a reload pending, the full reload replaces the final refresh, and the
                // method returns early.
                if (activity.model.comments.pendingReload) {
                    activity.reloadComments(true);
                    return;
                }
            }
        }
        activity.refreshComments(true);
    }
    
    @Override
    protected Void doInBackground(Void... unused)
    {
        return sendPost();
    }
}
