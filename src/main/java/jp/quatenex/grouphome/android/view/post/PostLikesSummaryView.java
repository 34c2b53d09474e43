/*
 * Summarizes a post's likes as a row of up to six avatars plus a total count and a more indicator.
 * bind fills the container from a reusable list of avatar views and creates new ones only when the
 * list is too short. onMeasure then hides the avatars that don't fit the container's width. A tap
 * anywhere on the view goes to PostCountListener.onCountClick.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.myhome.android.model2.FeedItem;
import jp.quatenex.myhome.android.model2.LikeList;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.DisplayUtils;
import unnamed.PostUtils;

public class PostLikesSummaryView extends RelativeLayout implements View.OnClickListener
{
    /**
     * This is the upper bound on avatars that bind places; onMeasure uses its own local variable
     * of the same name for the width-based limit.
     */
    private final int maxAvatars = 6;
    private final int avatarSize         = DisplayUtils.dpToPx(7.33f);
    private final int avatarTopMargin = DisplayUtils.dpToPx(4f);

    PostCountListener listener;
    
    final TextView countText;
    final LinearLayout avatarContainer;
    final View moreView;
    /**
     * The number of avatars the last bind added; onMeasure never allows more than this.
     */
    int shownCount;

    Post post;
    /**
     * Avatar views are kept across binds and reused by index.
     */
    final ArrayList avatarViews = new ArrayList();
    
    public PostLikesSummaryView(Context context)
    {
        super(context);
        inflate(context, R.layout.post_end_of_post_likes_summary, this);
        
        setWillNotCacheDrawing(true);
        
        avatarContainer = (LinearLayout) findViewById(R.id.post_detail_like_avatar_container);
        avatarContainer.setWillNotCacheDrawing(true);
        countText = (TextView) findViewById(R.id.post_detail_like_list_count);
        moreView = findViewById(R.id.post_detail_like_list_more_image);
        // When applyViewType returns false for the more indicator, a default drawable is set on
        // it.
        if (!ThemeManager.applyViewType(this, ThemeKey.TIMELINEMYHOME_POST_END_LIKE_MORE)) 
        {
            ((ImageView) findViewById(R.id.post_detail_like_list_more_image)).setImageResource(R.drawable.feed_info_more);
        }

        setOnClickListener(this);
    }
    
    public void setOnPostLikesSummaryViewListener(PostCountListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        // The first pass sizes the container so its width is known; the second pass re-measures
        // after some avatars have been hidden.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // hide the avatars that do not fit into the measured container width
        int maxAvatars = this.avatarContainer.getMeasuredWidth()
                / DisplayUtils.dpToPx(getContext(), 43.33f);
        // For example, if the container holds 4.6 avatar slots, integer division gives 4; with six
        // avatars bound, views 4 and 5 are set to GONE.
        maxAvatars = Math.min(shownCount, maxAvatars);

        for (int i = maxAvatars, count = avatarViews.size(); i < count; ++i)
        {
            ((View)avatarViews.get(i)).setVisibility(View.GONE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    public final void bind(Post p, boolean show)
    {
        post = p;
        
        if (show) {
        	countText.setVisibility(View.VISIBLE);
        	moreView.setVisibility(View.VISIBLE);
    	} else {
    		countText.setVisibility(View.GONE);
        	moreView.setVisibility(View.GONE);
    	}
        LikeList likeList = post.likes;
        
        // Removing all children first lets the same cached views be added again in order.
        avatarContainer.removeAllViews();
        Context context = getContext();
        shownCount = Math.min(likeList.size(), maxAvatars);
        for (int i = 0, count = shownCount; i < count; ++i)
        {
            FeedItem feedItem = likeList.get(i);
            
            PostProfileImageView imageView;
            
            try
            {
                // get throws once i reaches the cache size. Since i grows by one each time, the
                // catch creates exactly the next cached view, and that view takes the listener set
                // at that moment.
                imageView = (PostProfileImageView)avatarViews.get(i);
            }
            catch (Exception e)
            {
                imageView = new PostProfileImageView(context);
                imageView.setOnPostProfileListener(listener);
                LinearLayout.LayoutParams lp =  new LinearLayout.LayoutParams(-2, -2);
                lp.topMargin = avatarTopMargin;
                imageView.setLayoutParams(lp);
                avatarViews.add(imageView);
            }
            
            avatarContainer.addView(imageView);
            // Visibility is reset because an earlier onMeasure may have hidden this cached view.
            imageView.setVisibility(View.VISIBLE);
            imageView.bindWithInfo(post, feedItem);
        }
        
        // The label shows the post's total like count, not the number of avatars shown.
        PostUtils.setLikeCount(countText, p.likes.totalCount, true);
    }

    @Override
    public void onClick(View view)
    {
        listener.onCountClick(view, post);
    }
}
