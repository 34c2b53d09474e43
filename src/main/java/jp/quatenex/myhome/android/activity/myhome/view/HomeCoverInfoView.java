/*
 * Builds the cover header of a home as a vertical, right-aligned LinearLayout inflated from
 * home_cover_info_view. The cover image gets a default bitmap as its background until the
 * TimelineImageLoader draws the home's profile image over it. bindCoverInfo fills the view from a
 * GroupInfo: an official badge and a count row when the official-home data is displayable, a post
 * count label, and click handling that is switched on only when MyHomeHelper.isMyMid accepts the
 * home id. setName sets the name text separately and shows the sub icon for the user's own group.
 * Clicks on the cover and, when enabled, on the name, sub icon and post count all go to this
 * view's onClick.
 */
package jp.quatenex.myhome.android.activity.myhome.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.myhome.android.model2.ApprovalState;
import jp.quatenex.myhome.android.model2.GroupInfo;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.ImageRequest;

import unnamed.DisplayUtils;
import unnamed.MyHomeHelper;
import unnamed.PostUtils;
import unnamed.PostValidator;
import unnamed.ProfileImageSource;
import unnamed.TimelineImageLoader;

public class HomeCoverInfoView extends LinearLayout implements OnClickListener
{
    /**
     * Paddings are converted from dp to pixels once, when the class loads; the top padding is
     * always 0.
     */
    private static final int paddingLeft = DisplayUtils.dpToPx(15.0f);
    private static final int paddingRight = DisplayUtils.dpToPx(15.0f);
    private static final int paddingBottom = DisplayUtils.dpToPx(11.0f);

    private DImageView coverImage;
    private ImageView subIcon;
    private ImageView officialBadge;
    private TextView nameText;
    private ImageView timeIcon;
    private TextView timeText;
    private View divider;
    private TextView postCountText;

    /**
     * Stored by setOnHomeCoverInfoViewListener; nothing in this class reads it.
     */
    private HomeCoverInfoViewListener listener;
    /**
     * Supplied by the creator and used in bindCoverInfo to draw the home's image into coverImage.
     */
    private TimelineImageLoader imageLoader;
    
    public HomeCoverInfoView(Context context, TimelineImageLoader loader)
    {
        super(context);

        imageLoader = loader;
        
        setGravity(Gravity.RIGHT);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(paddingLeft, 0, paddingRight, paddingBottom);
        // Inflates the layout into this view, so the findViewById lookups below search the
        // inflated children.
        inflate(context, R.layout.home_cover_info_view, this);

        coverImage = (DImageView) findViewById(R.id.cover);
        coverImage.setOnClickListener(this);
        coverImage.setDrawingCacheEnabled(false);
        subIcon = (ImageView) findViewById(R.id.sub_icon);

        officialBadge = (ImageView) findViewById(R.id.official_icon);
        nameText = (TextView) findViewById(R.id.group_name);
        timeIcon = (ImageView) findViewById(R.id.time_icon);
        timeText = (TextView) findViewById(R.id.time_text);
        divider = findViewById(R.id.divider);
        postCountText = (TextView) findViewById(R.id.post_count);
        
        // Default cover bitmap shown behind the cover image
        Bitmap bitmap = ObsMediaFacade.getService().getDefaultBitmap();
        
        // The drawable is built with an empty ImageRequest and only holds the default bitmap; it
        // is set as the background, so the loader's image is drawn over it.
        ImageDrawable drawable = new ImageDrawable(new ImageRequest(), getResources());
        drawable.setBitmap(bitmap);
        coverImage.setBackgroundDrawable(drawable);
    }

    public void setOnHomeCoverInfoViewListener(HomeCoverInfoViewListener listener)
    {
        this.listener = listener;
    }

    /**
     * A null groupInfo leaves every child exactly as the previous bind left it.
     */
    public final void bindCoverInfo(GroupInfo groupInfo)
    {
        if (groupInfo != null)
        {
            if (PostValidator.isDisplayable(groupInfo.officialHome))
            {
            	// OFFICIAL homes get the official badge; every other type gets the "use" badge
            	// when approvalState is APPROVED and the "research" badge otherwise, including
            	// when it is null.
            	int imgResId;
            	switch(groupInfo.officialHome.type) {
            	case OFFICIAL:
            		imgResId = R.drawable.img_home_official;
            		break;
            		
            	default:
            		imgResId = groupInfo.officialHome.approvalState == ApprovalState.APPROVED ? R.drawable.img_home_use : R.drawable.img_home_research;
            		break;
            	}
            	officialBadge.setImageResource(imgResId);
                officialBadge.setVisibility(View.VISIBLE);

                // A negative friend count hides the icon, text and divider; zero or more shows
                // them, with the count written into timeText.
                if(groupInfo.officialHome.friendCount < 0)
                {
                    timeIcon.setVisibility(View.GONE);
                    timeText.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
                else
                {
                    timeIcon.setVisibility(View.VISIBLE);
                    timeText.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    PostUtils.setCountText(timeText, groupInfo.officialHome.friendCount);
                }
            }
            else
            {
                // Without displayable official-home data, the badge and the whole count row are
                // hidden.
                officialBadge.setVisibility(View.GONE);
                timeIcon.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            if (MyHomeHelper.isMyMid(groupInfo.homeId))
            {
                postCountText.setOnClickListener(this);
                nameText.setOnClickListener(this);
                subIcon.setOnClickListener(this);
            }
            else
            {
                // setOnClickListener in Android marks a view clickable even when given null, so
                // clickability is switched off explicitly afterwards.
                postCountText.setOnClickListener(null);
                nameText.setOnClickListener(null);
                subIcon.setOnClickListener(null);

                postCountText.setClickable(false);
                nameText.setClickable(false);
                subIcon.setClickable(false);
            }

            // This check runs after the official-home branch and can hide the divider again, so
            // the divider shows only when the friend count and post count are both zero or more.
            if(groupInfo.postCount < 0)
            {
                divider.setVisibility(View.GONE);
                postCountText.setVisibility(View.GONE);
            }
            else
            {
                postCountText.setVisibility(View.VISIBLE);
                int postCount = groupInfo.postCount;
                String countLabel;
                if (postCount < 0)
                {
                    countLabel = "";
                }
                else
                {
                    // Only counts above 1 take the plural suffix: 0 gives "0 post", 1 gives "1
                    // post", 2 gives "2 posts".
                    countLabel = postCount + (1 < postCount ? " posts" : " post");
                }
                postCountText.setText(countLabel);
            }

            // The cover image is requested by the home id alone; the loader replaces what is drawn
            // in coverImage.
            ProfileImageSource source = new ProfileImageSource(groupInfo.homeId, null);
            imageLoader.displayImage(coverImage, source, null);
        }
    }

    /**
     * Only the name text and the sub icon change here; the click wiring from bindCoverInfo is left
     * as it is.
     */
    public void setName(final String groupName, boolean isMyGroup)
    {
        nameText.setText(groupName);
        if (isMyGroup)
        {
            subIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            subIcon.setVisibility(View.GONE);
        }
    }

	@Override
	public void onClick(View v)
	{
		
	}

}
