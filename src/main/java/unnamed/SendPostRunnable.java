/*
 * Starts a PostCommentTask for the current input text unless the owner's previous send task is
 * still running, so repeated runs cannot post twice at once.
 */
package unnamed;

import android.text.Editable;

import jp.quatenex.myhome.android.model.AttachmentItem;

final class SendPostRunnable
    implements Runnable
{

    final boolean refresh;
    final PostSender owner;
    final AttachmentItem content;

    @Override
    public final void run()
    {
        if (!AsyncTaskUtils.isTaskRunning(owner.sendTask))
        {
            // The text is read when the runnable runs, not when it was created.
            Editable editable = owner.viewer.inputText.getText();
            owner.sendTask = new PostCommentTask(owner, refresh, editable, content);
            owner.sendTask.execute(new Void[0]);
        }
    }

    SendPostRunnable(PostSender postsender, boolean flag, AttachmentItem attachmentitem)
    {
        owner = postsender;
        refresh = flag;
        content = attachmentitem;
    }
}
