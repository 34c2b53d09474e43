/*
 * Shows the cover of a home: a cover photo, a background profile image, a name, a badge, a friend
 * count and a post count. The constructor inflates the layout, sizes the photo area from the
 * screen width and sets a placeholder background. bindCoverInfo then sets the badge, counts and
 * click handling from a GroupInfo and starts both image loads through the shared
 * TimelineImageLoader; the name is set separately through setName. Clicks are funnelled into one
 * OnCoverClickListener, and every layout pass is reported to an optional OnLayoutListener.
 */
package jp.quatenex.myhome.android.activity.publichome.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.myhome.android.model.PhotoSize;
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

//피드홈의 커버에 표시되는 사진과 커버의 소유자 이름, 작성된 피드의 갯수 등의 데이터를 보관하는 layout
public class PublicHomeCoverInfoView extends LinearLayout implements View.OnClickListener
{
    private DImageView coverImage;
    private DImageView coverBackground;
    private ImageView hiddenImage;
    private ImageView badgeImage;
    private TextView nameView;
    /**
     * The time icon, time text and timeDivider display the official home's friendCount, not a
     * time, and are shown or hidden together.
     */
    private ImageView timeIcon;
    private TextView timeView;
    private TextView postCountView;
    private View timeDivider;

    /**
     * Loader supplied by the caller; it serves both the background profile image and the cover
     * photo.
     */
    private TimelineImageLoader imageLoader;
    /**
     * Told of clicks on this layout and its clickable children, but not of clicks on
     * coverBackground.
     */
    private OnCoverClickListener onCoverInfoViewListener;
    private OnLayoutListener onLayoutListener;
    
    public PublicHomeCoverInfoView(Context context, TimelineImageLoader imageLoader)
    {
        super(context);
        this.imageLoader = imageLoader;
        
        inflate(context, R.layout.public_home_cover_info_view, this);

        coverImage = (DImageView)findViewById(R.id.cover);
        // Cover height is 0.8125 of the screen width: a 1080 px screen gives (int)877.5 = 877 px.
        // The view with the numeric id gets the same height.
        int coverheight = (int)(DisplayUtils.getScreenWidth(getContext()) * 0.8125f);
        coverImage.getLayoutParams().height = coverheight;
        findViewById(2131625663).getLayoutParams().height = coverheight;
                
        coverBackground = (DImageView)findViewById(R.id.cover_back);
        // The background takes clicks, but onClick drops any click whose source is this view.
        coverBackground.setOnClickListener(this);
        coverBackground.setDrawingCacheEnabled(false);
        hiddenImage = (ImageView)findViewById(R.id.hidden_image);
        hiddenImage.setVisibility(View.GONE);
        
        badgeImage = (ImageView)findViewById(R.id.badge);
        nameView = (TextView)findViewById(R.id.name);
        timeIcon = (ImageView)findViewById(R.id.time_icon);
        timeView = (TextView)findViewById(R.id.time);
        timeDivider = findViewById(R.id.time_divider);
        postCountView = (TextView)findViewById(R.id.post_count);
        
        // Clicks on the layout itself reach onClick and are reported to the listener.
        setOnClickListener(this);
        
        
        // The background drawable is set to the media service's default bitmap, wrapped in an
        // ImageDrawable built from an empty ImageRequest.
        Bitmap previousDefaultBitmap = ObsMediaFacade.getService().getDefaultBitmap();
        ImageDrawable previousDefaultDrawable = new ImageDrawable(new ImageRequest(), getResources());
        previousDefaultDrawable.setBitmap(previousDefaultBitmap);
        coverBackground.setBackgroundDrawable(previousDefaultDrawable);
    }
    
    public void setOnHomeCoverInfoViewListener(OnCoverClickListener onCoverInfoViewListener)
    {
        this.onCoverInfoViewListener = onCoverInfoViewListener;
    }
    
    /**
     * A null group leaves every view unchanged. Otherwise the steps run in order: badge and friend
     * count, then click handling, then post count. Because the post-count step runs last, a
     * negative postCount hides timeDivider even when the friend count has just shown it.
     */
    public final void bindCoverInfo(GroupInfo group)
    {
        if(group != null) {
            // OFFICIAL homes get one fixed badge; every other type picks between two badges
            // depending on whether approvalState is APPROVED.
            if(PostValidator.isDisplayable(group.officialHome)) {
                //display badge
                switch(group.officialHome.type) {
                case OFFICIAL:
                    badgeImage.setImageResource(2130837507);
                    break;
                default:
                    badgeImage.setImageResource((group.officialHome.approvalState == ApprovalState.APPROVED ? 2130837505 : 2130837509));
                }
                badgeImage.setVisibility(View.VISIBLE);

                // A negative friendCount hides the icon, text and divider together; zero or more
                // is written into timeView by PostUtils.setCountText.
                if(group.officialHome.friendCount < 0) {
                    timeIcon.setVisibility(View.GONE);
                    timeView.setVisibility(View.GONE);
                    timeDivider.setVisibility(View.GONE);
                    
                } else {
                    timeIcon.setVisibility(View.VISIBLE);
                    timeView.setVisibility(View.VISIBLE);
                    timeDivider.setVisibility(View.VISIBLE);
                    PostUtils.setCountText(timeView, group.officialHome.friendCount);
                }
            } else {
                // Without a displayable official home, the badge and all friend-count views are
                // hidden.
                badgeImage.setVisibility(View.GONE);
                timeIcon.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
                timeDivider.setVisibility(View.GONE);
            }

            // Setting a click listener makes a view clickable, and clearing it with null does not
            // undo that, so the else branch also resets clickable explicitly.
            if(MyHomeHelper.isMyMid(group.homeId)) {
                postCountView.setOnClickListener(this);
                nameView.setOnClickListener(this);
                hiddenImage.setOnClickListener(this);

            } else {
                postCountView.setOnClickListener(null);
                nameView.setOnClickListener(null);
                hiddenImage.setOnClickListener(null);

                postCountView.setClickable(false);
                nameView.setClickable(false);
                hiddenImage.setClickable(false);
            }

            //post count
            if(group.postCount < 0) {
                // A negative postCount hides both the count and the divider.
                timeDivider.setVisibility(View.GONE);
                postCountView.setVisibility(View.GONE);

            } else {
                postCountView.setVisibility(View.VISIBLE);
                int postCount = group.postCount;
                String postCountText;
                if(postCount < 0) {
                    postCountText = "";
                } else {
                    // 0 and 1 take the singular, anything above takes the plural: 0 gives "0
                    // post", 1 gives "1 post", 2 gives "2 posts".
                    postCountText = postCount + (1 < postCount ? " posts" : " post");
                }
                postCountView.setText(postCountText);
            }
            
            // The background image is requested from homeId's profile source on every bind.
            ProfileImageSource profilePhotoSource = new ProfileImageSource(group.homeId, null);
            
            imageLoader.displayImage(coverBackground, profilePhotoSource, null);

            // The cover photo is requested at COVER size only when coverContent exists; otherwise
            // coverImage is not touched.
            if(group.coverContent != null) {
                String url;
                url = group.coverContent.getUrl(PhotoSize.COVER);
                imageLoader.loadStickerImage(coverImage, url);
            }
        }
    }
    
    /**
     * bindCoverInfo never fills the name; callers set it here.
     */
    public void setName(String name)
    {
        nameView.setText(name);
    }
    
    public void setOnLayoutListener(OnLayoutListener onLayoutListener)
    {
        this.onLayoutListener = onLayoutListener;
    }

    @Override
    public void onClick(View view)
    {
        // Any registered view other than coverBackground triggers onCoverClicked. The source view
        // is not passed on, so the listener cannot tell which child was clicked.
        if(onCoverInfoViewListener != null && view != this.coverBackground) {
            onCoverInfoViewListener.onCoverClicked();
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // super runs first, so the children are already positioned when the listener is called.
        // The listener fires on every pass, whether or not changed is true.
        super.onLayout(changed, l, t, r, b);
        if(this.onLayoutListener != null) {
            this.onLayoutListener.onLayoutDone();
        }
    }
}
