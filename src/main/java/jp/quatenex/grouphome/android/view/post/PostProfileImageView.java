/*
 * Shows a user's profile image with an optional action badge and reports taps on it. bind,
 * bindWithInfo and bindWithDetail each choose a user, a badge type and an audience, then pass them
 * to applyProfile. applyProfile stores these values and loads the image through the listener, or
 * falls back to a default bitmap. onClick reads the stored values back, so a tap reports the user
 * and audience from the most recent bind. The listener must be set before any bind that has a
 * user, because applyProfile calls it.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.myhome.android.model.ActionType;
import jp.quatenex.myhome.android.model.User;
import jp.quatenex.myhome.android.model2.AudienceType;
import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.FeedItem;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.DisplayUtils;
import unnamed.PostValidator;

public class PostProfileImageView extends RelativeLayout implements View.OnClickListener {

    Post post;

    User user;

    DImageView profileImage;
    ImageView badgeImage;

    PostUserListener listener;

    /**
     * Audience recorded at bind time and passed along on click.
     */
    AudienceType visibility;

    String userMid;

    public PostProfileImageView(Context context) {
        super(context);
        init(context);
    }

    public PostProfileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnPostProfileListener(PostUserListener listener) {
        this.listener = listener;
    }

    public final void bind(Post post) {
        // Uses the post author with no badge and audience ALL. bindWithInfo takes the feed item's
        // user, badge and the post's audience; bindWithDetail uses that audience too.
        applyProfile(post, post.writer, null, post.postId, AudienceType.ALL);
    }

    public final void bindWithInfo(Post post, FeedItem info) {
        applyProfile(post, info.user, info.actionType, post.postId, post.postFlags.readType);
    }

    public final void bindWithDetail(Post post, Comment detail) {
        applyProfile(post, detail.writer, null, post.postId, post.postFlags.readType);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.post_view_profile, this);
        profileImage = (DImageView) findViewById(R.id.post_profile_iv);
        badgeImage = (ImageView) findViewById(R.id.post_profile_badge_iv);
        setOnClickListener(new PostProfileImageClickListener(this));

        // Fixed size of 41.33 dp wide by 42 dp tall, converted to pixels and set as this view's
        // own layout params.
        int width = DisplayUtils.dpToPx(context, 41.33f);
        int height = DisplayUtils.dpToPx(context, 42f);
        setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        setOnClickListener(this);

    }

    private void applyProfile(Post _post, User _user, ActionType _actionType, String _userMid, AudienceType _visibility) {
        this.post = _post;
        this.userMid = _userMid;
        this.user = _user;
        this.visibility = _visibility;
        // The badge hidden here is shown again below when an action type is given.
        if (this.user != null) {
            listener.loadUserImage(this.user, profileImage);
            badgeImage.setVisibility(View.GONE);
        } else {
            // With no user, the media service's default bitmap is shown in place of a loaded
            // image.
            Bitmap mNoimage = ObsMediaFacade.getService().getDefaultBitmap();
            profileImage.setImageBitmap(mNoimage);
        }

        // The final badge state depends only on the action type. bind and bindWithDetail pass
        // null, so only bindWithInfo can show a badge, using the icon of the feed item's action.
        if (_actionType != null) {
            badgeImage.setImageResource(_actionType.iconResId);
            badgeImage.setVisibility(View.VISIBLE);
        } else {
            badgeImage.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        // Taps do nothing unless both the stored user and the stored post are displayable, which
        // covers a bind with no user.
        if (PostValidator.isDisplayable(user)
            && PostValidator.isDisplayable(post)) {
            listener.onUserClick(v, post, user, visibility);
        }
    }
}
