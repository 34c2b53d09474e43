/*
 * The like and comment status bar of a post: counts, icons and tappable like, comment and more
 * areas. bind sets visibility from the post's flags, counts and the bindRearWords switch. Clicks
 * and long clicks are routed to a PostLikeActionListener by which view was hit. onMeasure forces a
 * fixed 44dp height, and accept plays a bounce on the like icon for a matching post id.
 */
package jp.quatenex.grouphome.android.view.post;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model2.PostFlags;
import unnamed.DisplayUtils;
import unnamed.PostUtils;
import unnamed.StringFilter;
import unnamed.UiUtils;

public class PostCommentLikeStatusView extends RelativeLayout implements StringFilter, View.OnClickListener, View.OnLongClickListener {
	private final static int LIKE_STATUS_HEIGHT = DisplayUtils.dpToPx(44);
	private TextView likeCountText;
	private ImageView commentCountIcon;
	private TextView commentCountText;
	private ImageView likeIcon;
	private View commentArea;
	private View likeArea;
	PostLikeActionListener listener;
	Post post;
	private View moreArea;
	/**
	 * Created on the constructing thread and used to post the refresher from onMeasure.
	 */
	Handler handler = new Handler();

	public PostCommentLikeStatusView(Context context) {
		super(context);

		inflate(context, R.layout.ghome_post_like_status, this);
	
		setOnClickListener(this);
		setOnLongClickListener(this);		
		setWillNotCacheDrawing(true);

		likeCountText = (TextView) findViewById(R.id.like_count);
		commentCountIcon = (ImageView) findViewById(R.id.comment_icon);
		commentCountText = (TextView) findViewById(R.id.comment_count);
		likeIcon = (ImageView) findViewById(R.id.like_icon);
		View v = commentArea = findViewById(R.id.comment_area);
		v.setOnClickListener(this);


		v = likeArea = findViewById(R.id.like_area);
		v.setOnClickListener(this);

		moreArea = findViewById(R.id.more_area);
		
		ThemeManager.applyViewType(this,ThemeKey.MYHOME_POST_BOTTOM);
	}

	public void setOnPostBottomStatusViewListener(PostLikeActionListener listener) {
		this.listener = listener;
	}
	
	public final void bind(Post post, boolean bindRearWords) {
		this.post = post;

		PostFlags option = this.post.postFlags;
		int likeCount = this.post.likes.totalCount;
		// The like count appears only when bindRearWords is set, liking is allowed and the total
		// count is above 0. The icon's selected state then mirrors whether the post is liked.
		if (bindRearWords && option.allowLike && likeCount > 0) {
			PostUtils.setLikeCount(likeCountText, likeCount, true);
			likeCountText.setVisibility(VISIBLE);
			likeIcon.setVisibility(VISIBLE);

			likeIcon.setSelected(post.liked);
		} else {
			likeCountText.setVisibility(GONE);
			likeIcon.setVisibility(GONE);
		}

		int commentCount = this.post.comments.totalCount;
		int commentTotal = post.commentBadgeCount;
		// The comment count shows if either the total or the badge count is positive. Example:
		// total 0 with badge 2 still shows.
		if (bindRearWords && option.allowComment && (commentCount > 0 || commentTotal > 0)) {
			PostUtils.setCountWithBadge(commentCountText, commentCount, commentTotal);
			commentCountText.setVisibility(VISIBLE);
			commentCountIcon.setVisibility(VISIBLE);
		} else {
			commentCountText.setVisibility(GONE);
			commentCountIcon.setVisibility(GONE);
		}
		// All three areas show only when both likes and comments are allowed. Otherwise the more
		// area hides, and each remaining area follows the flag written beside it.
		if(option.allowLike && option.allowComment){
			commentArea.setVisibility(VISIBLE);
			likeArea.setVisibility(VISIBLE);
			moreArea.setVisibility(VISIBLE);
		}else{
			moreArea.setVisibility(GONE);
			commentArea.setVisibility((!option.allowLike ? GONE : VISIBLE));
			likeArea.setVisibility((!option.allowComment ? GONE : VISIBLE));		
		}
	}


	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		ViewGroup.LayoutParams llp = getLayoutParams();
		// The height is written only when it differs, so the runnable is posted at most once per
		// change rather than on every measure.
		if (llp.height != LIKE_STATUS_HEIGHT) {
			llp.height = LIKE_STATUS_HEIGHT;
			// PostCommentLikeStatusRefresher, built with this view, runs after the current measure
			// pass has returned.
			handler.post(new PostCommentLikeStatusRefresher(this));
		}

		super.onMeasure(widthSpec, heightSpec);
	}

	@Override
	public final boolean accept(String feedId) {
		// feedId must not be null because equals is called on it; a match with the bound post id
		// triggers the bounce.
		boolean changed = feedId.equals(post.postId);
		if (changed) {
			Animation anim = UiUtils.createBounceAnimation();
			likeIcon.setAnimation(anim);
			anim.start();
		}
		return changed;
	}


	@Override
	public void onClick(View v) {
		
		// Hits on the comment area, the like area and anything else, such as the bar itself, each
		// go to a different listener callback.
		if (v == commentArea){
			this.listener.onActionClick(v, post);
		}else if (v == likeArea){
			this.listener.onActionLongClick(v, post);
		}else{
			this.listener.onClickMenu(v, post);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// The listener's result decides whether the long click is consumed.
		return this.listener.onLongClickMenu(v, this.post);
	}

}
