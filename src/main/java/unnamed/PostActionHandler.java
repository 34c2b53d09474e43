/*
 * Handles events from the comment list rows: loading more, image loads, user and attachment taps,
 * sticker playback and comment actions. It acts through the photo viewer activity and the
 * CommentInputController, using the controller's adapter, PostSender tasks, sticker picker and
 * text field. Image requests go to the shared TimelineImageLoader. Async work starts only when the
 * matching PostSender task is not already running. Results that arrive later go through helper
 * objects such as ProfileOpenCallback and ShareDialogClickListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import jp.quatenex.grouphome.android.view.post.PostAttachmentListener;
import jp.quatenex.grouphome.android.view.post.PostCountListener;
import jp.quatenex.grouphome.android.view.post.PostEventListener;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.line.android.customview.StickerView;
import jp.quatenex.myhome.android.activity.ActivityNavigator;
import jp.quatenex.myhome.android.activity.UserProfileHelper;
import jp.quatenex.myhome.android.activity.photoviewer.PhotoViewerActivity;
import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model.User;
import jp.quatenex.myhome.android.model2.AudienceType;
import jp.quatenex.myhome.android.model2.BaseContent;
import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.Post;

public final class PostActionHandler implements PostEventListener, PostAttachmentListener, PostCountListener {
    final PhotoViewerActivity activity;
    final CommentInputController controller;
    final TimelineImageLoader imageLoader;

    public PostActionHandler(PhotoViewerActivity activity, CommentInputController controller, TimelineImageLoader imageLoader) {
        super();
        this.activity = activity;
        this.controller = controller;
        this.imageLoader = imageLoader;
    }

    @Override
    public final void onEvent() {
        this.controller.adapter.adapter.setLoadingMore(true);
        this.controller.adapter.notifyDataSetChanged();
        PostSender sender = this.controller.dataLoader;
        if(!AsyncTaskUtils.isTaskRunning(sender.postTask)) {
            sender.postTask = new FetchPostTask(sender);
            sender.postTask.execute(new Void[0]);
        }
    }

    @Override
    public final void loadImage(String url, ImageView view) {
        this.imageLoader.displayImage(view, url);
    }

    @Override
    public final void loadUserImage(User user, ImageView userImageView) {
        this.imageLoader.displayUserImage(userImageView, user);
    }

    @Override
    public final void loadMediaImage(AttachmentItem attachment, ImageView mediaImageView, String type) {
        this.imageLoader.displayAttachmentImage(mediaImageView, attachment, type);
    }

    @Override
    public final boolean onOpenHome(Post post, User user) {
        boolean handled = true;
        if(PostValidator.isDisplayable(user) && (PostValidator.isDisplayable(user.mid))) {
            if(!PostValidator.isDisplayable(post.groupInfo)) {
                if((user.mid.equals(this.activity.post.writer.mid)) && this.activity.sourceType == PostSource.MYHOME) {
                    this.activity.finish();
                }
            }
        }
        else if((PostValidator.isDisplayable(post)) && (PostValidator.isDisplayable(post.writer)) && (PostValidator.isDisplayable(post.writer.mid))) {
            if(!PostValidator.isDisplayable(post.groupInfo)) {
                if((post.writer.mid.equals(this.activity.post.writer.mid)) && this.activity.sourceType == PostSource.MYHOME) {
                    this.activity.finish();
                }
            }
        }
        else {
            handled = false;
        }

        return handled;
    }

    @Override
    public final boolean onOpenHomeEnd(Post post, User friend) {
        return false;
    }

    @Override
    public final boolean onOpenPhotoViewer(Post post, User user) {
        return false;
    }

    @Override
    public final boolean onInviteFriend(Post post, User user) {
        return false;
    }

    @Override
    public final boolean onLaunchIntent(Post post, Intent intent) {
        try {
            this.activity.startActivity(intent);
            return true;
        }
        catch(Exception e) {
            return false;
        }
    }

    @Override
    public final void onClickPhoto(View view, Post post, BaseContent content, int index) {
    }

    @Override
    public final void onClickSticker(View view, Post post, AttachmentItem attachment) {
        if(attachment.stickerType != StickerType.NONE && view instanceof StickerView) {
            StickerView stickerView = (StickerView)view;
            if(!stickerView.isPlaying()) {
                stickerView.play(attachment.stickerData);
            }
        }
        else {
            ObsMediaFacade.getService().showStickerPackage(attachment.packageId);
        }
    }

    @Override
    public final boolean onClickAttachment(View view, Post post, AttachmentItem attachment, Comment item) {
        return item == null ? PostMenus.showDownloadMenu(this.activity, post, attachment) : PostMenus.showStickerMenu(this.activity, post, attachment, item, this);
    }

    @Override
    public final void onUserClick(View view, Post post, User user, AudienceType callback) {
        if(PostValidator.isDisplayable(user) && (PostValidator.isDisplayable(user.mid))) {
            view.setClickable(false);
            UserProfileHelper.fetchProfile(this.activity, user, post, new ProfileOpenCallback(this, view, user, post, callback));
        }
    }

    @Override
    public final void onCountClick(View view, Post post) {
        ActivityNavigator.openLikeEnd(this.activity, 1000, this.activity.post, this.activity.sourceType, true);
    }

    @Override
    public final void onPositionChanged(long position) {
        try {
            StickerItem stickerItem = StickerFileFetcher.getInstance().findStickerItem(position);
            if(stickerItem != null && stickerItem.pack != null) {
                position = stickerItem.pack.id;
            }
        }
        catch(Exception e) {
            // lookup failure keeps the given id
        }

        this.controller.inputView.show();
        this.controller.inputView.openPackage(position);
    }

    @Override
    public final void onDurationChanged(long duration) {
        this.controller.inputView.show();
        this.controller.inputView.openItem(duration);
    }

    @Override
    public final void onAttachmentClick(Post post, Comment item) {
        if(post.postFlags.allowRecall) {
            CommentInputController inputController = this.controller;
            inputController.commentList.post(new ScrollToBottomRunnable(inputController));
            inputController.showKeyboard();
            if(PostValidator.isDisplayable(item.writer)) {
                inputController.inputText.addMention(item.writer.mid, item.writer.getName());
            }
        }
    }

    @Override
    public final boolean onAttachmentLongClick(Post post, Comment item) {
        if((PostValidator.isDisplayable(post)) && (PostValidator.isDisplayable(post.writer)) && (PostValidator.isDisplayable(item)) && (PostValidator.isDisplayable(item.writer))) {
            String mid = MyHomeHelper.getMyMid();
            if(mid.equals(post.writer.mid) || (mid.equals(item.writer.mid))) {
                String[] actionItems = new String[]{this.activity.getString(2131166316)};
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setItems(actionItems, new ShareDialogClickListener(this, post, item));
                builder.show().setCanceledOnTouchOutside(true);
                return true;
            }
        }

        return false;
    }
}
