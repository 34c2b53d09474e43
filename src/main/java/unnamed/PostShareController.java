/*
 * Starts sharing a post, either as a new post through PostShareActivity or into a chat through
 * ObsMediaFacade.sendText. For another user's post whose status PostValidator accepts, it first
 * shows a dialog: an unblock prompt with UnblockUserClickListener when the writer is hidden, or a
 * confirmation with ConfirmClickListener when the writer is not blocked. Those listeners run
 * PostShareRunnable or ShareRunnable after the relation request succeeds. The runnables read this
 * controller's fields and notify the ShareListener before they share.
 */
package unnamed;

import android.app.Activity;

import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.myhome.android.activity.write.PostShareActivity;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model.UserRelation;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model2.PostStatus;

public final class PostShareController
{
    final Post post;
    final Activity activity;
    final int position;
    final PostSource source;
    final UserRelation relation;
    final int requestCode;
    final ShareListener listener;
    
    public PostShareController(final Activity activity, final Post post, final UserRelation relation, final int position, final int requestCode, final PostSource source, final ShareListener listener) {
        this.activity = activity;
        this.post = post;
        this.relation = relation;
        this.listener = listener;
        this.position = position;
        this.requestCode = requestCode;
        this.source = source;
    }
    
    public final void sharePost() {
        this.share(true);
    }
    
    public final void sendToChat() {
        this.share(false);
    }
    
    /**
     * The runnable is created on every call. When no dialog is shown it never runs, so the direct
     * share below does not notify the listener.
     */
    private void share(final boolean toPost) {
        CommonDialog show = null;
        Runnable runnable;
        if (toPost) {
            runnable = new PostShareRunnable(this);
        }
        else {
            runnable = new ShareRunnable(this);
        }
        final String myMid = MyHomeHelper.getMyMid();
        // Sharing someone else's post may first require a confirmation dialog.
        if (myMid != null && !myMid.equals(this.post.writer.mid)) {
            final Activity dialogActivity = this.activity;
            final String writerMid = this.post.writer.mid;
            final PostStatus status = this.post.status;
            final UserRelation writerRelation = this.relation;
            if (PostValidator.isDisplayable(status)) {
                // The hidden check comes first; a writer who is blocked but not hidden gets no
                // dialog.
                if (writerRelation.hidden) {
                    show = new CommonDialogBuilder(dialogActivity).setMessage(2131167397).setNegativeButton(2131166299, null).setPositiveButton(2131166454, new UnblockUserClickListener(writerMid, dialogActivity, runnable, writerRelation)).show();
                }
                else if (!writerRelation.blocked) {
                    show = new CommonDialogBuilder(dialogActivity).setMessage(2131166047).setNegativeButton(2131166299, null).setPositiveButton(2131166454, new ConfirmClickListener(writerRelation, dialogActivity, writerMid, runnable)).show();
                }
            }
        }
        // show stays null for the user's own post, when no own mid is known, when the status is
        // not displayable, or when the writer is blocked but not hidden; in those cases sharing
        // starts at once.
        if (show == null) {
            if (toPost) {
                MyHomeHelper.getHelper();
                PostShareActivity.startShare(this.activity, this.post.postId, this.source);
            }
            else {
                ObsMediaFacade.getService().sendText(this.activity, this.post.homeId, this.post.postId, this.requestCode);
            }
        }
    }
}
