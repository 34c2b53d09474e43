/*
 * Forwards each PostListener callback to a replaceable delegate, except the menu tap, which it
 * handles itself by launching the post's action. The delegate field starts null, so any forwarded
 * callback that runs before setDelegate throws NullPointerException. Callers keep this one object,
 * and each setDelegate changes who handles every later forwarded call.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model.Location2;
import jp.quatenex.myhome.android.model.User;
import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.AudienceType;
import jp.quatenex.myhome.android.model2.BaseContent;
import jp.quatenex.myhome.android.model2.Panel;
import jp.quatenex.myhome.android.model2.Post;

public final class DelegatingPostListener implements PostListener {
    /**
     * Target of all forwarded callbacks; null until setDelegate is called.
     */
    private PostListener delegate;

    /**
     * Takes effect for the next forwarded call. onClickMenu never consults it.
     */
    public final void setDelegate(PostListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Download start and cancel pass the object id and listener through unchanged.
     */
    @Override
    public final void startDownload(String objectId, DownloadListener listener) {
        this.delegate.startDownload(objectId, listener);
    }

    @Override
    public final void cancelDownload(String objectId, DownloadListener listener) {
        this.delegate.cancelDownload(objectId, listener);
    }

    /**
     * The movie callbacks for add, show, hide, scroll and tutorial all pass the same MovieControl
     * straight to the delegate.
     */
    @Override
    public final void addMovie(MovieControl movieControl) {
        this.delegate.addMovie(movieControl);
    }

    @Override
    public final void showMovie(MovieControl movieControl) {
        this.delegate.showMovie(movieControl);
    }

    @Override
    public final void hideMovie(MovieControl movieControl) {
        this.delegate.hideMovie(movieControl);
    }

    @Override
    public final void startMovieScroll(MovieControl movieControl) {
        this.delegate.startMovieScroll(movieControl);
    }

    @Override
    public final void showMovieTutorial(MovieControl movieControl) {
        this.delegate.showMovieTutorial(movieControl);
    }

    /**
     * Handled here rather than forwarded: launches the post's urlInfo action with the post writer
     * and passes this listener as the launch handler, so later callbacks from the launched action
     * come back through the delegate.
     */
    @Override
    public final void onClickMenu(View contentView, Post post) {
        Activity activity;
        // The activity comes from the view's context only when that context is itself an Activity.
        // A ContextWrapper around an activity fails the check, and null is passed on.
        if (contentView.getContext() instanceof Activity) {
            activity = (Activity) contentView.getContext();
        } else {
            activity = null;
        }
        ActionLauncher.launch(activity, post, post.urlInfo, post.writer, this);
    }

    /**
     * The long-press menu is not handled locally, and its boolean comes straight from the
     * delegate.
     */
    @Override
    public final boolean onLongClickMenu(View contentView, Post post) {
        return this.delegate.onLongClickMenu(contentView, post);
    }

    /**
     * Playback position and duration updates pass through unchanged.
     */
    @Override
    public final void onPositionChanged(long position) {
        this.delegate.onPositionChanged(position);
    }

    @Override
    public final void onDurationChanged(long duration) {
        this.delegate.onDurationChanged(duration);
    }

    @Override
    public final void onAttachmentClick(Post post, Comment attachmentType) {
        this.delegate.onAttachmentClick(post, attachmentType);
    }

    /**
     * The click variant returns nothing, but the long-click variant returns the delegate's boolean
     * unchanged.
     */
    @Override
    public final boolean onAttachmentLongClick(Post post, Comment attachmentType) {
        return this.delegate.onAttachmentLongClick(post, attachmentType);
    }

    @Override
    public final void onMessageClick(View messageView, Post post, Panel panel) {
        this.delegate.onMessageClick(messageView, post, panel);
    }

    @Override
    public final void onLinkClick(View textView, Post post) {
        this.delegate.onLinkClick(textView, post);
    }

    @Override
    public final void onStickerClick(View view, Post post) {
        this.delegate.onStickerClick(view, post);
    }

    @Override
    public final void onUserClick(View view, Post post, User user, AudienceType audienceType) {
        this.delegate.onUserClick(view, post, user, audienceType);
    }

    /**
     * Image loads go to the delegate as well, so the delegate's loader fills the given ImageView.
     */
    @Override
    public final void loadImage(String objectId, ImageView imageView) {
        this.delegate.loadImage(objectId, imageView);
    }

    @Override
    public final void loadUserImage(User user, ImageView imageView) {
        this.delegate.loadUserImage(user, imageView);
    }

    @Override
    public final void loadMediaImage(AttachmentItem attachment, ImageView imageView, String label) {
        this.delegate.loadMediaImage(attachment, imageView, label);
    }

    @Override
    public final void onImageLongClick(View view, Post post) {
        this.delegate.onImageLongClick(view, post);
    }

    @Override
    public final void onActionClick(View view, Post post) {
        this.delegate.onActionClick(view, post);
    }

    @Override
    public final void onCountClick(View view, Post post) {
        this.delegate.onCountClick(view, post);
    }

    @Override
    public final void onActionLongClick(View view, Post post) {
        this.delegate.onActionLongClick(view, post);
    }

    @Override
    public final void onClickLocation(View view, Post post, Location2 location) {
        this.delegate.onClickLocation(view, post, location);
    }

    /**
     * The image index is passed on unchanged; this class does no range checking.
     */
    @Override
    public final void onClickPhoto(View view, Post post, BaseContent content, int imageIndex) {
        this.delegate.onClickPhoto(view, post, content, imageIndex);
    }

    @Override
    public final void onClickSticker(View view, Post post, AttachmentItem sticker) {
        this.delegate.onClickSticker(view, post, sticker);
    }

    /**
     * The delegate's boolean result is returned as is.
     */
    @Override
    public final boolean onClickAttachment(View view, Post post, AttachmentItem attachmentItem, Comment attachmentType) {
        return this.delegate.onClickAttachment(view, post, attachmentItem, attachmentType);
    }

    @Override
    public final void onImageClick(View contentView, Post post) {
        this.delegate.onImageClick(contentView, post);
    }

    /**
     * The home, photo viewer and invite callbacks all return the delegate's boolean without
     * change.
     */
    @Override
    public final boolean onOpenHome(Post post, User user) {
        return this.delegate.onOpenHome(post, user);
    }

    @Override
    public final boolean onOpenHomeEnd(Post post, User user) {
        return this.delegate.onOpenHomeEnd(post, user);
    }

    @Override
    public final boolean onOpenPhotoViewer(Post post, User user) {
        return this.delegate.onOpenPhotoViewer(post, user);
    }

    @Override
    public final boolean onInviteFriend(Post post, User user) {
        return this.delegate.onInviteFriend(post, user);
    }

    /**
     * Whether the intent was started is decided entirely by the delegate, and no fallback is added
     * here.
     */
    @Override
    public final boolean onLaunchIntent(Post post, Intent intent) {
        return this.delegate.onLaunchIntent(post, intent);
    }

    @Override
    public final void onBadgeClick(View view, Post post) {
        this.delegate.onBadgeClick(view, post);
    }
}
