/*
 * Handles taps and long taps on posts in the home list and routes them to the activity. Most post
 * actions call refreshPost or the activity's postPresenter, and user taps fetch a profile that
 * finishes in UserBlockCallback. The like and delete actions hand their Runnable to a DialogHelper
 * dialog instead of running it at once. The myHomeActivity field holds the same activity the base
 * class receives, typed as MyHomeActivity so its fields and methods can be reached. Several
 * handlers check each step of a chain such as post, writer and mid with isDisplayable before
 * reading the last one.
 */
package jp.quatenex.myhome.android.activity.myhome;

import android.content.Intent;
import android.view.View;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.line.android.customview.StickerView;
import jp.quatenex.myhome.android.activity.UserProfileHelper;
import jp.quatenex.myhome.android.activity.privacygroup.SharedPrivacyGroupListActivity;
import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model.User;
import jp.quatenex.myhome.android.model.UserRelation;
import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.AudienceType;
import jp.quatenex.myhome.android.model2.BaseContent;
import jp.quatenex.myhome.android.model2.Panel;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.ActionLauncher;
import unnamed.AsyncTaskUtils;
import unnamed.DialogHelper;
import unnamed.MyHomeHelper;
import unnamed.PostEventHandler;
import unnamed.PostLinkRunnable;
import unnamed.PostMenus;
import unnamed.PostValidator;
import unnamed.TimelineImageLoader;
import unnamed.TimelineLoopController;
import unnamed.VideoDownloader;

public final class PostActionListener extends PostEventHandler {

    final MyHomeActivity myHomeActivity;

    public PostActionListener(MyHomeActivity activity, TimelineImageLoader imageLoader, VideoDownloader videoDownloader, TimelineLoopController loopController) {
        super(activity, imageLoader,videoDownloader,loopController);
        this.myHomeActivity = activity;
    }

    @Override
    public void onClickMenu(View v, Post post) {
        // Opens the post through ActionLauncher with its URL info and writer, passing this
        // listener along.
        ActionLauncher.launch(activity, post, post.urlInfo, post.writer, this);
    }

    @Override
    public boolean onLongClickMenu(View v, final Post post) {
        // Returns true so the long press counts as handled.
        myHomeActivity.postPresenter.showPostMenu(post);
        return true;
    }

    @Override
    public boolean onOpenHome(Post pst, User u) {
        // Uses the tapped user's mid when present, otherwise the post writer's. The result is true
        // when that mid differs from viewState2.mid, the home already on screen.
        if (PostValidator.isDisplayable(u) && PostValidator.isDisplayable(u.mid)) {
            return !u.mid.equals(myHomeActivity.viewState2.mid);
        } else if (PostValidator.isDisplayable(pst) && PostValidator.isDisplayable(pst.writer) && PostValidator.isDisplayable(pst.writer.mid)) {
            return !pst.writer.mid.equals(myHomeActivity.viewState2.mid);
        }
        return false;
    }

    @Override
    public boolean onOpenHomeEnd(Post pst, User u) {
        boolean result = false;
        // Only a displayable post triggers refreshPost; the user argument is not read.
        if (PostValidator.isDisplayable(pst)) {
            myHomeActivity.refreshPost(pst, false);
            result = true;
        }
        return result;
    }

    @Override
    public boolean onOpenPhotoViewer(Post pst, final User u) {
        boolean result = false;
        if (PostValidator.isDisplayable(pst)) {
            // The photo viewer path refreshes with the flag set and content index 0.
            myHomeActivity.refreshPost(pst, true, 0);
            result = true;
        }
        return result;
    }

    @Override
    public boolean onInviteFriend(Post pst, User u) {
        // Always declines.
        return false;
    }

    @Override
    public void onMessageClick(View v, Post pst, Panel t) {
    }

    @Override
    public void onUserClick(final View v, final Post post, final User tappedUser, final AudienceType audienceList) {
        if(PostValidator.isDisplayable(tappedUser) && PostValidator.isDisplayable(tappedUser.mid)){
            // The view stays unclickable until UserBlockCallback enables it again, so repeated
            // taps cannot start a second fetch.
            v.setClickable(false);
            UserProfileHelper.fetchProfile(activity, tappedUser, post, new UserBlockCallback(this, v, tappedUser, audienceList));
        }
    }

    @Override
    public void onBadgeClick(View v, Post post){
        // Only for the viewer's own posts, where the writer's mid matches MyHomeHelper.getMyMid();
        // it then opens the shared privacy group list for the post's readGids.
        if ( PostValidator.isDisplayable(post) && PostValidator.isDisplayable(post.writer) && MyHomeHelper.getMyMid().equals(post.writer.mid) ) {
            Intent intent = SharedPrivacyGroupListActivity.createIntent(activity, post.postFlags.readGids, PostSource.MYHOME);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onClickPhoto(View v, final Post post, BaseContent acon , final int contentsIndex) {
        // Photos refresh the post at the tapped content index, video and snap content plays
        // directly, and other types do nothing.
        switch (acon.type){
        case PHOTO:
            myHomeActivity.refreshPost(post, false, contentsIndex);
            break;
        case VIDEO:
        case SNAP:
            MyHomeHelper.playVideo(activity, acon);
            break;
        default:
            break;
        }
    }

    @Override
    public void onClickSticker(View v, Post post, AttachmentItem atach){
        // A sticker with a type other than NONE, shown in a StickerView, plays unless it is
        // already playing. Anything else only requests the cached file for its image URL, and the
        // result is not used here.
        if(atach.stickerType != StickerType.NONE && (v instanceof StickerView)){
            StickerView stickerView = (StickerView) v;
            if (stickerView.isPlaying() == false) {
                stickerView.play(atach.key);
            }
        } else {
            ObsMediaFacade.getService().getCacheFile(atach.imageUrl);
        }
    }

    @Override
    public boolean onClickAttachment(View v, Post post, AttachmentItem atach, Comment category) {
        return PostMenus.showDownloadMenu(activity, post, atach);
    }

    @Override
    public void onLinkClick(View v, final Post post) {
        // Post, shareInfo and origin must all be displayable. If the origin has requiresConfirm
        // set, the same runnable goes to the risk warning dialog instead of running at once.
        if (PostValidator.isDisplayable(post) && PostValidator.isDisplayable(post.shareInfo) && PostValidator.isDisplayable(post.shareInfo.origin)) {
            PostLinkRunnable linkRunnable = new PostLinkRunnable(this, post, this);
            if(post.shareInfo.origin.requiresConfirm) {
                DialogHelper.showConfirmDialog(activity, post, linkRunnable, R.string.timeline_link_risk_warning, R.string.move);
            } else {
                linkRunnable.run();
            }
        }
    }

    @Override
    public void onStickerClick(View v, Post post){
        // The writer is turned into a UserRelation for the options menu.
        UserRelation relation = UserRelation.fromUser(post.writer);
        myHomeActivity.postPresenter.showOptionsMenu(post, relation);
    }

    @Override
    public void onActionClick(View v, final Post po) {
        // The Runnable is handed to showDefaultDialog instead of being run here.
        PostLikeTask task = new PostLikeTask(this, v, po);
        DialogHelper.showDefaultDialog(activity, po, task);
    }

    @Override
    public void onActionLongClick(View v, final Post po) {
        // As above, refreshPost is reached only through the dialog, by way of PostDeleteTask.
        PostDeleteTask task = new PostDeleteTask(this, po);
        DialogHelper.showDefaultDialog(activity, po, task);
    }

    @Override
    public void onCountClick(View v, final Post po) {
        // Same as a menu tap.
        onClickMenu(v, po);
    }

    @Override
    public void onPositionChanged(long position) {
    }

    @Override
    public void onDurationChanged(long position) {
    }

    @Override
    public void onAttachmentClick(final Post post, final Comment category) {
        // These calls have no view, so null is passed on to the menu handlers.
        onClickMenu(null, post);
    }

    @Override
    public boolean onAttachmentLongClick(final Post post, final Comment category) {
        return onLongClickMenu(null, post);
    }

    @Override
    public void onImageLongClick(final View v, final Post post) {
        // The running-task check on viewState stops a second PostDeleteRequestTask while one runs;
        // the new task is stored before execute so later calls see it.
        if (post != null && !AsyncTaskUtils.isTaskRunning(myHomeActivity.viewState)) {
            myHomeActivity.viewState = new PostDeleteRequestTask(myHomeActivity, post.postId);
            myHomeActivity.viewState.execute();
        }
    }
}
