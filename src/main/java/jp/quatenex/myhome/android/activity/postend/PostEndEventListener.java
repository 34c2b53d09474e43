/*
 * Routes the post end screen's UI events, overridden from PostEventHandler, to actions on
 * PostEndActivity. These actions open other screens, show menus and dialogs, drive the sticker
 * panel and edit the comment input. Most handlers first check the post, the user or a mid with
 * PostValidator.isDisplayable, and the boolean handlers return whether they handled the event.
 * Several read or change the activity's shared state, such as model.post, source, keyboardShown,
 * commentInput and stickerPanel. Others pass work to runnables and callbacks that run later.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.line.android.customview.StickerView;
import jp.quatenex.myhome.android.activity.ActivityNavigator;
import jp.quatenex.myhome.android.activity.UserProfileHelper;
import jp.quatenex.myhome.android.activity.privacygroup.SharedPrivacyGroupListActivity;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model.User;
import jp.quatenex.myhome.android.model.UserRelation;
import jp.quatenex.myhome.android.model2.AudienceType;
import jp.quatenex.myhome.android.model2.BaseContent;
import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.Panel;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model.AttachmentItem;

import unnamed.AppContext;
import unnamed.DialogHelper;
import unnamed.MyHomeHelper;
import unnamed.PhotoHelper;
import unnamed.PostEventHandler;
import unnamed.PostLinkRunnable;
import unnamed.PostMenus;
import unnamed.PostValidator;
import unnamed.StickerFileFetcher;
import unnamed.StickerShopItemData;
import unnamed.TimelineImageLoader;
import unnamed.TimelineLoopController;
import unnamed.VideoDownloader;
import unnamed.TapAnalyticsEvent;

public final class PostEndEventListener
    extends PostEventHandler
{
    /**
     * This is the constructor's activity, kept with its concrete type so handlers can reach
     * PostEndActivity's fields; the inherited activity field is used to start screens and show
     * dialogs.
     */
    final PostEndActivity postEndActivity;
    
    public PostEndEventListener(PostEndActivity activity, TimelineImageLoader timelineImageLoader, VideoDownloader videoDownloader, TimelineLoopController timelineLoopController)
    {
        super(activity, timelineImageLoader, videoDownloader, timelineLoopController);
        this.postEndActivity = activity;
    }
    
    @Override
    public final boolean onLongClickMenu(View view, Post post)
    {
        // The handled flag is whatever PostMenus.showCommentMenu returns, and the viewer's
        // relation comes from the activity's getUserRelation.
        return PostMenus.showCommentMenu(postEndActivity, post, postEndActivity.getUserRelation(post), 303175737, 303175744, PostSource.MYHOME_END, null, null);
    }
    
    @Override
    public final boolean onOpenHome(Post post, User user)
    {
        // Returns true when the tapped user has a displayable mid, or else when the post's writer
        // does, even if the screen is not finished. It returns false only when neither has one.
        if ((PostValidator.isDisplayable(user)) && (PostValidator.isDisplayable(user.mid)))
        {
            // The screen finishes only for a non-group post whose user wrote the post shown here,
            // and only when the screen was opened from MYHOME.
            if ((!PostValidator.isDisplayable(post.group)) && (user.mid.equals(postEndActivity.model.post.writer.mid)) && (postEndActivity.source == PostSource.MYHOME)) {
                postEndActivity.finish();
            }
        }
        else if ((PostValidator.isDisplayable(post)) && (PostValidator.isDisplayable(post.writer)) && (PostValidator.isDisplayable(post.writer.mid)))
        {
            if ((!PostValidator.isDisplayable(post.group)) && (PostValidator.isDisplayable(user)) && (PostValidator.isDisplayable(user.mid)) && (user.mid.equals(postEndActivity.model.post.writer.mid)) && (postEndActivity.source == PostSource.MYHOME)) {
                postEndActivity.finish();
            }
        }
        else
        {
            return false;
        }
        return true;
    }
    
    @Override
    public final boolean onOpenHomeEnd(Post post, User writer)
    {
        // Opens another post end screen for this post with source MYHOME_END; a post that is not
        // displayable is left unhandled.
        if (PostValidator.isDisplayable(post))
        {
            Intent intent = PostEndActivity.createIntent(activity, post, false, false, PostSource.MYHOME_END);
            activity.startActivity(intent);
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean onOpenPhotoViewer(Post post, User writer)
    {
        if (PostValidator.isDisplayable(post))
        {
            // Starts the viewer at position 0 with the flag true, while onClickPhoto passes false
            // and the tapped position.
            postEndActivity.openPhotoViewer(post, true, 0);
        }
        else
        {
            return false;
        }
        return true;
    }
    
    @Override
    public final boolean onInviteFriend(Post post, User user)
    {
        return false;
    }
    
    @Override
    public final void onActionClick(View view, Post post)
    {
        // DialogHelper receives the runnable and decides when it runs; when run, it defers once
        // more through runIfReady.
        ShowDetailRunnable detail = new ShowDetailRunnable(this, view, post);
        DialogHelper.showDefaultDialog(activity, post, detail);
    }
    
    @Override
    public final void onActionLongClick(View view, Post post)
    {
        // A long click toggles the keyboard through RefreshPostEndRunnable, which runs via
        // runIfReady.
        postEndActivity.runIfReady(new RefreshPostEndRunnable(this));
    }
    
    @Override
    public final void onCountClick(View view, Post post)
    {
        ActivityNavigator.openLikeEnd(activity, 303175734, post, PostSource.MYHOME_END, false);
    }
    
    @Override
    public final void onPositionChanged(long pos)
    {
        try
        {
            // The value is looked up as a sticker shop item. If the item has package info, its
            // package id replaces the value. For example, an item whose package has id 12 selects
            // package 12. A failed lookup or an exception keeps the raw value.
            StickerShopItemData location = StickerFileFetcher.getInstance().findItem(pos);
            if ((location != null) && (location.packageInfo != null)) {
                pos = location.packageInfo.id;
            }
        }
        catch (Exception localException) {}
        postEndActivity.stickerPanel.reset();
        postEndActivity.stickerPanel.selectPackage(pos);
    }
    
    @Override
    public final void onDurationChanged(long duration)
    {
        // As in onPositionChanged, the panel is reset before the selection; here the value goes to
        // selectSticker with no lookup.
        postEndActivity.stickerPanel.reset();
        postEndActivity.stickerPanel.selectSticker(duration);
    }
    
    @Override
    public final void onLinkClick(View view, Post post)
    {
        // The post, its share info and the share origin must all be displayable, or the tap does
        // nothing.
        if ((PostValidator.isDisplayable(post)) && (PostValidator.isDisplayable(post.shareInfo)) && (PostValidator.isDisplayable(post.shareInfo.origin)))
        {
            PostLinkRunnable postLinkAction = new PostLinkRunnable(this, post, this);
            // An origin flagged requiresConfirm gets a confirm dialog that carries the runnable;
            // otherwise the runnable runs at once on this thread.
            if (post.shareInfo.origin.requiresConfirm) {
                DialogHelper.showConfirmDialog(activity, post, postLinkAction, 2131167398, 2131165307);
            } else {
                postLinkAction.run();
            }
        }
    }
    
    @Override
    public final void onStickerClick(View view, Post post)
    {
        // Logs a share tap and opens the share menu, using a relation built from the post writer
        // rather than from getUserRelation.
        AppContext.getAnalytics().sendEvent(TapAnalyticsEvent.POSTEND_TAP_SHARE);
        UserRelation relation = UserRelation.fromUser(post.writer);
        postEndActivity.menu.showShareMenu(post, relation);
    }
    
    @Override
    public final void onImageLongClick(View view, Post post) {}
    
    @Override
    public final void onMessageClick(View view, Post post, Panel panel) {}
    
    @Override
    public final void onUserClick(View view, Post post, User user, AudienceType action)
    {
        if ((PostValidator.isDisplayable(user)) && (PostValidator.isDisplayable(user.mid)))
        {
            // The view stays unclickable while the profile is fetched; UserActionCallback makes it
            // clickable again when the result arrives.
            view.setClickable(false);
            UserProfileHelper.fetchProfile(activity, user, post, new UserActionCallback(this, view, user, post, action));
        }
    }
    
    @Override
    public final void onBadgeClick(View view, Post post)
    {
        // Only the viewer's own post opens the shared privacy group list, which is given the
        // post's readGids.
        if ((PostValidator.isDisplayable(post)) && (PostValidator.isDisplayable(post.writer)) && (MyHomeHelper.getMyMid().equals(post.writer.mid)))
        {
            Intent intent = SharedPrivacyGroupListActivity.createIntent(activity, post.postFlags.readGids, PostSource.MYHOME_END);
            activity.startActivity(intent);
        }
    }
    
    @Override
    public final void onClickPhoto(View view, Post post, BaseContent baseContent, int position)
    {
        // PHOTO opens the viewer at the tapped position, VIDEO and SNAP are played, and any other
        // type is ignored.
        switch (baseContent.type)
        {
        case PHOTO: 
            postEndActivity.openPhotoViewer(post, false, position);
            break;
        case VIDEO: 
        case SNAP: 
            MyHomeHelper.playVideo(activity, baseContent);
            break;
        }
    }
    
    @Override
    public final void onClickSticker(View view, Post post, AttachmentItem attachment)
    {
        // A sticker inside a StickerView plays its animation unless one is already running. A NONE
        // sticker type, or any other kind of view, shows the sticker package instead.
        if ((attachment.stickerType != StickerType.NONE) && ((view instanceof StickerView)))
        {
            StickerView stickerView = (StickerView)view;
            if (!stickerView.isAnimating()) {
                stickerView.playAnimation(attachment.key);
            }
        }
        else
        {
            ObsMediaFacade.getService().showStickerPackage(attachment.packageId);
        }
    }
    
    @Override
    public final boolean onClickAttachment(View view, Post post, AttachmentItem attachment, Comment detail)
    {
        // Without a comment, the download menu is offered; with one, the sticker menu is shown,
        // and it also gets this listener.
        if (detail == null) {
            return PostMenus.showDownloadMenu(postEndActivity, post, attachment);
        }
        return PostMenus.showStickerMenu(postEndActivity, post, attachment, detail, this);
    }
    
    @Override
    public final void onAttachmentClick(Post post, Comment detail)
    {
        // While the keyboard is up, a tap only hides it. Otherwise, and only when the shown post
        // allows comments, a mention may be added to the input.
        if (postEndActivity.keyboardShown)
        {
            postEndActivity.hideKeyboard();
        }
        else
        {
            Post thePost = postEndActivity.model.post;
            if (thePost.postFlags.allowComment)
            {
                MyHomeHelper.getHelper();
                String myUserId = PhotoHelper.getUserId();
                // Mention the comment's writer in the input
                if (((!PostValidator.isDisplayable(thePost.group)) || (myUserId.equals(thePost.writer.mid))) && (PostValidator.isDisplayable(detail.writer)))
                {
                    // The mention is added for a non-group post, or in a group only when the
                    // viewer wrote the post, and it needs a displayable comment writer.
                    postEndActivity.showKeyboard(true);
                    postEndActivity.commentInput.addMention(detail.writer.mid, detail.writer.getDisplayName());
                }
            }
        }
    }
    
    @Override
    public final boolean onAttachmentLongClick(Post post, Comment detail)
    {
        // Returns true only when the delete dialog is shown, so the long click is consumed; a
        // failed check returns false.
        if ((PostValidator.isDisplayable(post)) && (PostValidator.isDisplayable(post.writer)) && (PostValidator.isDisplayable(detail)) && (PostValidator.isDisplayable(detail.writer)))
        {
            String myUserId = MyHomeHelper.getMyMid();
            // Only the post's or the comment's writer may delete the comment
            if ((myUserId.equals(post.writer.mid)) || (myUserId.equals(detail.writer.mid)))
            {
                // A one-item dialog: picking the item runs PostEndEventAction for this post and
                // comment, and a touch outside cancels the dialog.
                String[] items = { activity.getString(2131166316) };
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setItems(items, new PostEndEventAction(this, post, detail));
                builder.show().setCanceledOnTouchOutside(true);
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final void onClickMenu(View view, Post post) {}
}
