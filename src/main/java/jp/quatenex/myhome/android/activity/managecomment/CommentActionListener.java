/*
 * Answers the callbacks that a comment row raises in ManageCommentActivity. Requests for plain,
 * user and media images go to the activity's TimelineImageLoader. A sticker click plays the
 * sticker. A long press on an attachment, or a click on it, opens a one-item dialog whose choice
 * deletes the comment through DeleteConfirmListener. The remaining callbacks have empty bodies, or
 * return false when they must return a value.
 */
package jp.quatenex.myhome.android.activity.managecomment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import jp.quatenex.grouphome.android.view.post.PostAttachmentListener;
import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.line.android.customview.StickerView;
import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model.User;
import jp.quatenex.myhome.android.model2.AudienceType;
import jp.quatenex.myhome.android.model2.BaseContent;
import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;

final class CommentActionListener
        implements PostAttachmentListener
{
    final ManageCommentActivity activity;

    CommentActionListener(ManageCommentActivity activity)
    {
        this.activity = activity;
    }

    public final void loadImage(String url, ImageView imageView)
    {
        activity.imageLoader.loadImage(imageView, url);
    }

    public final void onAttachmentClick(Post post, Comment comment)
    {
    }

    public final boolean onAttachmentLongClick(Post post, Comment comment)
    {
        // Returns true once the delete dialog has been opened.
        return showDeleteDialog(comment);
    }

    public final void onClickPhoto(View view, Post post, BaseContent content, int position)
    {
    }

    public final boolean onLaunchIntent(Post post, Intent intent)
    {
        return false;
    }

    public final void loadUserImage(User contentOwner, ImageView view)
    {
        activity.imageLoader.loadUserIcon(view, contentOwner);
    }

    public final void loadMediaImage(AttachmentItem attachment, ImageView thumbnailView, String slotId)
    {
        activity.imageLoader.loadPostImage(thumbnailView, attachment, slotId);
    }

    /**
     * Clicking the attachment does the same as a long press and opens the delete dialog.
     */
    public final boolean onClickAttachment(View view, Post post, AttachmentItem attachment, Comment comment)
    {
        return showDeleteDialog(comment);
    }

    public final void onClickSticker(View view, Post post, AttachmentItem attachment)
    {
        // A sticker plays only if the attachment has a sticker type and the view is a StickerView.
        // It does not play while already playing, so repeated taps do not restart it.
        if ((attachment.stickerType != StickerType.NONE) && ((view instanceof StickerView))) {
            StickerView stickerView = (StickerView)view;
            if (!stickerView.isPlaying()) {
                stickerView.play(attachment.key);
            }
        }
    }

    public final void onUserClick(View v, Post post, User actor, AudienceType audienceType)
    {
    }

    public final boolean onOpenHome(Post post, User owner)
    {
        return false;
    }

    public final boolean onOpenHomeEnd(Post post, User owner)
    {
        return false;
    }

    public final boolean onOpenPhotoViewer(Post post, User owner)
    {
        return false;
    }

    public final boolean onInviteFriend(Post post, User user)
    {
        return false;
    }

    public final void onPositionChanged(long ratio)
    {
    }

    public final void onDurationChanged(long duration)
    {
    }

    /**
     * Each opening logs the delete tap event, even if the user then dismisses the dialog. The
     * single item hands the comment to DeleteConfirmListener. A tap outside the dialog closes it
     * without deleting, and the method always returns true.
     */
    private boolean showDeleteDialog(Comment comment) {
        AppContext.getInstance().trackEvent(TapAnalyticsEvent.MANAGECOMMENTS_TAP_MANAGECANDIDATE_DELETECOMMENTS);
        String[] items = { activity.getString(2131166316) };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(items, new DeleteConfirmListener(this, comment));
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
        return true;
    }
}
