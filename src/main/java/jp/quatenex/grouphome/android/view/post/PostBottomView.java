/*
 * The bottom section of a post, stacking a like and comment status bar above a container with a
 * likes summary and up to maxCommentCount comment rows. bind decides which parts show from the
 * post's flags and data, then picks the status bar theme by whether anything appears below it.
 * Comment views are kept in commentViews and reused across binds, and only the likes summary stays
 * permanently in the container.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.myhome.android.activity.publichome.PublicHomeUtils;
import jp.quatenex.myhome.android.model2.Post;
import unnamed.DisplayUtils;
import unnamed.PostValidator;
import unnamed.StringFilter;

public class PostBottomView extends LinearLayout implements StringFilter {
	private static final int COMMENT_TOP_PADDING = DisplayUtils.dpToPx(8.66f);
	private static final int LIKES_TOP_PADDING = DisplayUtils.dpToPx(4);
	private static final int LIKES_BOTTOM_PADDING = DisplayUtils.dpToPx(4);
	private static final int LAST_COMMENT_BOTTOM_PADDING = DisplayUtils.dpToPx(10);
	private PostCommentListener listener;
	private Post post;
	private PostCommentLikeStatusView likeStatusView;
	private PostLikesSummaryView likesSummaryView;
	private LinearLayout commentContainer;
	/**
	 * Cache of PostCommentView instances indexed by display slot; it only grows, and views are
	 * re-added to the container on each bind.
	 */
	private ArrayList commentViews = new ArrayList();

	public PostBottomView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		
		likeStatusView = new PostCommentLikeStatusView(context);
		likeStatusView.setOnPostBottomStatusViewListener(listener);
		addView(likeStatusView);

		commentContainer = new LinearLayout(context);
		commentContainer.setOrientation(LinearLayout.VERTICAL);
		addView(commentContainer);
		// The likes summary is added first, at child index 0, which the removal loop in bind
		// keeps.
		ThemeManager.applyViewTypeById(commentContainer, ThemeKey.MYHOME_POST_BOTTOM_HAS_COMMENT, 2131626274);
		
		likesSummaryView = new PostLikesSummaryView(context);
		likesSummaryView.setPadding(0, LIKES_TOP_PADDING, 0, LIKES_BOTTOM_PADDING);
		commentContainer.addView(likesSummaryView);
	}

	public void setOnPostBottomListener(PostCommentListener listener) {
		this.listener = listener;
		// The listener is passed on to the child views, and new comment views created later in
		// bind also receive it.
		this.likesSummaryView.setOnPostLikesSummaryViewListener(listener);
		this.likeStatusView.setOnPostBottomStatusViewListener(listener);
	}

	public final void bind(Post post, boolean commentVisible, int maxCommentCount, boolean bindRearWords) {
		this.post = post;
		likeStatusView.bind(this.post, true);

		boolean showLike = false;
		boolean showComment = false;

		// With comments hidden, both flags stay false, so the container is hidden and the plain
		// theme applies.
		if (commentVisible) {

			// Likes show only when the list is displayable, non-empty and liking is allowed on the
			// post.
			if (PostValidator.isDisplayable((Object) this.post.likes) && this.post.likes.size() > 0 && this.post.postFlags.allowLike) {
				showLike = true;
				likesSummaryView.setVisibility(VISIBLE);
				likesSummaryView.bind(post, bindRearWords);
			} else {
				showLike = false;
				likesSummaryView.setVisibility(GONE);
			}

			int commentSize = 0;
			if (maxCommentCount > 0 && PostValidator.isDisplayable((Object) this.post.comments) && this.post.postFlags.allowComment) {
				// Shown comments are capped by maxCommentCount. Example: 5 comments with a max of
				// 2 gives 2 rows.
				commentSize = Math.min(this.post.comments.size(), maxCommentCount);
				if (commentSize > 0){
					showComment = true;
				}else{
					showComment = false;
				}
			} else {
				showComment = false;
			}

			// Every child except index 0, the likes summary, is removed before comments are
			// re-added.
			for(int i = commentContainer.getChildCount() - 1; i > 0; i--) {
				commentContainer.removeViewAt(i);
			}

			Context context = getContext();
			// Comments are bound from the last index backwards. With 5 comments and 2 rows,
			// indices 4 then 3 are used.
			int commentIndex = this.post.comments.size() - 1;

			for (int i = 0 ; i < commentSize; i += 1) {
				PostCommentView commentView = null;
				try {
					// A get past the cache's end throws, and the catch then creates, wires and
					// caches a new view for that slot.
					commentView = (PostCommentView)commentViews.get(i);
				} catch(Exception ex) {
					commentView = new PostCommentView(context);
					commentView.setOnPostCommentViewListener(listener);
					commentViews.add(commentView);
				}
				int topPadding = COMMENT_TOP_PADDING;
				int bottomPadding = 0;

				// Only the last shown row gets extra bottom padding.
				if (i == commentSize - 1) {
					bottomPadding = LAST_COMMENT_BOTTOM_PADDING;
				}

				commentView.setPadding(0, topPadding, 0, bottomPadding);

				// When PublicHomeUtils.hasStackOverflowError() is true, the view's extraText takes
				// the place of contentText. Clearing extraText means the swap happens at most once
				// per cached view.
				if (commentView.extraText != null && PublicHomeUtils.hasStackOverflowError()) {
					android.widget.TextView tv = commentView.contentText;
					tv.setVisibility(GONE);
					tv = commentView.extraText;
					commentView.contentText = tv;
					commentView.extraText = null;
					tv.setVisibility(VISIBLE);
					tv.setOnClickListener(commentView);
					tv.setOnLongClickListener(commentView);
				}

				commentView.bind(this.post, commentIndex, bindRearWords);
				commentContainer.addView(commentView);
				commentIndex -= 1;
			}
		}

		// The status bar theme depends on whether a likes or comment area appears below it.
		if (!showLike && !showComment) {
			commentContainer.setVisibility(GONE);
			ThemeManager.applyViewTypeById(likeStatusView, ThemeKey.MYHOME_POST_BOTTOM, R.id.positing_inner);
		} else {
			commentContainer.setVisibility(VISIBLE);
			ThemeManager.applyViewTypeById(likeStatusView, ThemeKey.MYHOME_POST_BOTTOM_HAS_COMMENT, R.id.positing_inner);
		}
	}

	public void setPaddingContents(int left, int top, int right, int bottom) {
		// Top padding is ignored; horizontal padding goes to both parts, and bottom padding only
		// to the comment container.
		likeStatusView.setPadding(left, 0, right, 0);
		commentContainer.setPadding(left, 0, right, bottom);
	}

	@Override
	public final boolean accept(String feedId){
		// Matching is delegated to the status bar, which also animates its like icon on a match.
		return likeStatusView.accept(feedId);
	}

}
