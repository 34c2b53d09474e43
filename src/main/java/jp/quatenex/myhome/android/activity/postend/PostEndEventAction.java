/*
 * Dialog item handler for deleting a comment. It finds the comment's index in the post's comment
 * list by id, then starts a DeleteCommentTask with the activity, the comment and that index,
 * unless one is already running.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.content.DialogInterface;

import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.AsyncTaskUtils;

final class PostEndEventAction
    implements DialogInterface.OnClickListener
{
    final PostEndEventListener owner;
    final Post post;
    final Comment comment;
    
    PostEndEventAction(PostEndEventListener owner, Post post, Comment comment)
    {
        this.owner = owner;
        this.post = post;
        this.comment = comment;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Position of the comment in the post, 0 if it is not there
        int size = post.comments.size();
        int index = 0;
        // This is a linear scan by id. For example, comments with ids [4, 7, 9] and a target of 7
        // stop at index 1, while a target of 8 runs past size and falls back to 0.
        while (true)
        {
            if (index >= size)
            {
                index = 0;
                break;
            }
            if (post.comments.get(index).id == this.comment.id) {
                break;
            }
            index++;
        }
        PostEndActivity activity = owner.postEndActivity;
        Comment target = this.comment;
        // Only one comment delete runs at a time; a tap while the task is running does nothing.
        if (!AsyncTaskUtils.isTaskRunning(activity.deleteCommentTask))
        {
            activity.deleteCommentTask = new DeleteCommentTask(activity, target, index);
            activity.deleteCommentTask.execute(new Void[0]);
        }
    }
}
