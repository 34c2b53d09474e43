/*
 * Handles the comment action dialog by finding the target comment's position and starting a delete
 * task for it.
 */
package unnamed;

import android.content.DialogInterface;

import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.Post;

final class ShareDialogClickListener implements DialogInterface.OnClickListener {
    final PostActionHandler outer;
    final Post post;
    final Comment target;

    ShareDialogClickListener(PostActionHandler outer, Post post, Comment target) {
        super();
        this.outer = outer;
        this.post = post;
        this.target = target;
    }

    /**
     * The which index is not read; the dialog built in onAttachmentLongClick has one item.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int size = this.post.comments.size();
        int index = 0;
        // position of the target comment, 0 when it is not in the list
        while(true) {
            // Comments match by id. For example, ids [5, 8, 9] with target 8 give index 1, and
            // target 7 gives 0.
            if(index >= size) {
                index = 0;
                break;
            }
            if(((Comment)this.post.comments.get(index)).id == this.target.id) {
                break;
            }
            index++;
        }

        PostSender sender = this.outer.controller.dataLoader;
        Comment attachment = this.target;
        // The click is dropped if a load task is still running, so at most one DeletePostTask runs
        // at a time on this sender.
        if(!AsyncTaskUtils.isTaskRunning(sender.loadTask)) {
            sender.loadTask = new DeletePostTask(sender, attachment, index);
            sender.loadTask.execute(new Void[0]);
        }
    }
}
