/*
 * Shows a post's photos and videos as a three-column grid of square cells, or shows its stickers
 * stacked one under another at their own sizes. bind collects the items and calls createItemViews
 * to attach one cell per item. It then asks the listener to load each cell's image. onMeasure
 * places the cells by writing margins and sizes into their layout params. Cells are kept in
 * itemViews across binds and reused by position, and each cell's image view is tagged with its
 * index so the click handlers can find the matching item.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.customview.StickerView;
import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model.PhotoSize;
import jp.quatenex.myhome.android.model2.BaseContent;
import jp.quatenex.myhome.android.model2.ContentType2;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.DisplayUtils;

public class PostMultiImageGridOrVerticalView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {
    private PostViewType displayType;

    private static final int overlayColor = Color.parseColor("#33000000");
    private Post post;
    /**
     * For photo display this holds the photos followed by the videos, and positions here match the
     * index tags on the image views.
     */
    List items = new ArrayList();
    private PostMultiImageListener listener;
    /**
     * Number of cells bound last, and onMeasure lays out exactly this many. It stays 0 until the
     * first bind, so measuring before bind places nothing.
     */
    private int imageCount;

    /**
     * Cache of cell containers that grows on demand and never shrinks; entry i is reused for item
     * i on later binds. Each container holds the image view at child 0 and the play overlay at
     * child 1, an order that bind relies on.
     */
    private ArrayList itemViews = new ArrayList();

    public PostMultiImageGridOrVerticalView(Context context) {
        super(context);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public void setOnPostMultiImageViewListener(PostMultiImageListener listener) {
        this.listener = listener;
    }

    public final void bind(Post post, PostViewType displayType) {
        this.post = post;
        this.displayType = displayType;
        // Cleared on each bind so items from an earlier post never remain. For sticker display the
        // list stays empty and the stickers are read from the post directly.
        items.clear();
        switch (this.displayType) {
            case TYPE_PHOTO_AND_VIDEO:
               if (this.post.contents.photos != null) {
                   items.addAll(this.post.contents.photos);
               }
               if (this.post.contents.videos != null) {
                   items.addAll(this.post.contents.videos);
               }
                // Photos come first, then videos, so with 2 photos and 1 video the video is item
                // 2.
                imageCount = items.size();
                createItemViews(imageCount);

                for (int i = 0; i < imageCount; i++) {

                    ViewGroup itemViewContainer = (ViewGroup)itemViews.get(i);
                    StickerView stickerView = (StickerView)itemViewContainer.getChildAt(0);

                    BaseContent item = (BaseContent)items.get(i);
                    // The play overlay is shown only on VIDEO and SNAP items and is hidden on
                    // every other item, because a reused cell may still show it from a previous
                    // bind.
                    if (item.type == ContentType2.VIDEO || item.type == ContentType2.SNAP) {
                        itemViewContainer.getChildAt(1).setVisibility(View.VISIBLE);
                    } else {
                        itemViewContainer.getChildAt(1).setVisibility(View.GONE);
                    }
                    String url = item.getUrl(PhotoSize.MULTI_PHOTO);
                    // The listener must be set before bind, since it is called once per item here.
                    listener.loadImage(url, stickerView);

                }
                break;

            case TYPE_STICKER:
                imageCount = post.contents.stickers.size();
                createItemViews(imageCount);

                for (int i = 0; i < imageCount; i++) {
                    ViewGroup itemViewsContainer = (ViewGroup)itemViews.get(i);
                    StickerView stickerView = (StickerView)itemViewsContainer.getChildAt(0);
                    // Stickers never show the play overlay.
                    itemViewsContainer.getChildAt(1).setVisibility(View.GONE);
                    AttachmentItem item = this.post.contents.stickers.get(i);
                    // A missing cache key is built from the post id and the position and written
                    // back into the model, so later binds keep it.
                    if (item.cacheKey == null) {
                        // postId is a String, so this appends the position: a post id "p" at
                        // position 2 gives the key "p2".
                        item.cacheKey = post.postId + i;
                    }
                    listener.loadMediaImage(item, stickerView, item.cacheKey);
                }
                break;

            default:
                break;
        }

    }

    private void createItemViews(int itemCount) {
        // Detaching every child first means only the first itemCount cached containers end up
        // attached; any extra cached ones stay in itemViews but off screen.
        removeAllViews();

        Context context = getContext();

        int index = 0;
        while (index < itemCount) {
            ViewGroup itemViewsContainer;

            try {
                // ArrayList.get throws for an index past the end. Indices are visited in order
                // from 0, so the add in the catch always places the new container at exactly this
                // index.
                itemViewsContainer = (ViewGroup) itemViews.get(index);
            } catch (Exception e) {
                // no cached container at this index yet, so build one
                StickerView stickerView = new StickerView(context);
                stickerView.setAdjustViewBounds(true);
                stickerView.setOnClickListener(this);
                stickerView.setOnLongClickListener(this);

                itemViewsContainer = new RelativeLayout(context);
                itemViewsContainer.addView(stickerView, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                ImageView playIcon = new ImageView(context);
                playIcon.setImageResource(R.drawable.putaway_btn_player);
                playIcon.setBackgroundColor(overlayColor);
                playIcon.setScaleType(ImageView.ScaleType.CENTER);
                // Added second, so it sits over the image and fills the same area; its dark
                // translucent background dims the image behind the centred play icon.
                itemViewsContainer.addView(playIcon, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                itemViews.add(itemViewsContainer);
            }

            switch (displayType) {
                case TYPE_PHOTO_AND_VIDEO:
                    // Photo cells get a fixed background colour behind the image, while sticker
                    // cells have their background cleared so a reused cell loses that colour.
                    itemViewsContainer.setBackgroundColor(getResources().getColor(R.color.timeline_image_bg));
                    break;
                case TYPE_STICKER:
                    itemViewsContainer.setBackgroundDrawable(null);
                    break;
            }
            // onClick and onLongClick read this tag back to find the item.
            itemViewsContainer.getChildAt(0).setTag(index);
            addView(itemViewsContainer);
            index++;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Context context = getContext();
        int padding = getPaddingLeft() + getPaddingRight();
        int width = MeasureSpec.getSize(widthMeasureSpec) - padding;
        final int SPACING = DisplayUtils.dpToPx(context, 5.5f);
        // Three cells and two gaps fill the row, and integer division drops the remainder. With
        // 1080 px of width and 16 px spacing, each cell is (1080 - 32) / 3 = 349 px.
        int imageWidthNHeight = (width - SPACING * 2) / 3;

        int y = 0;

        for (int i = 0; i < imageCount; i++) {
            // Item 4 falls at column 1, row 1, so with 349 px cells and 16 px spacing its left and
            // top margins are both 365.
            int x = i % 3;
            int row = i / 3;

            View itemViewsContainer = (View) itemViews.get(i);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)itemViewsContainer.getLayoutParams();

            switch (displayType) {
                case TYPE_PHOTO_AND_VIDEO:
                    lp.leftMargin = x * (imageWidthNHeight + SPACING);
                    lp.topMargin = row * (imageWidthNHeight + SPACING);
                    lp.width = imageWidthNHeight;
                    lp.height = imageWidthNHeight;
                    break;
                case TYPE_STICKER:
                    AttachmentItem item = post.contents.stickers.get(i);
                    lp.leftMargin = 0;
                    // Stickers stack at the left edge, each starting where the previous one ended.
                    // Heights 100 and 150 put the second sticker at top 100 and leave y at 250.
                    lp.topMargin = y;
                    lp.width = item.width;
                    lp.height = item.height;

                    y += item.height;
                    break;
            }
        }

        // The layout params are changed in place before the parent measure, so RelativeLayout
        // sizes and places the cells with the new values.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof StickerView) {
            // Only image views carry an index tag; any other view that reaches here is this view
            // itself.
            int index = (Integer)v.getTag();
            switch (displayType) {
            case TYPE_PHOTO_AND_VIDEO:
                BaseContent item = (BaseContent)items.get(index);
                listener.onClickPhoto(v, post, item, index);
            break;

            case TYPE_STICKER:
                AttachmentItem item2 = post.contents.stickers.get(index);
                listener.onClickSticker(v, post, item2);
                break;
            }
        } else {
            // A click on this view outside the images goes to the post menu.
            listener.onClickMenu(v, post);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v instanceof StickerView) {
            switch (displayType) {
                case TYPE_PHOTO_AND_VIDEO:
                    // do nothing
                    break;

                case TYPE_STICKER:
                    int index = (Integer)v.getTag();
                    AttachmentItem item = post.contents.stickers.get(index);
                    // A sticker long press is first offered to onClickAttachment. If that reports
                    // the press as handled, the gesture ends here; otherwise control falls through
                    // to the menu long press, as it does for photos.
                    boolean intercepted = listener.onClickAttachment(v, post, item, null);
                    if (intercepted) return intercepted;
                    break;

                default:
                    // Reached only for a long press on an image view while displayType is neither
                    // of the two handled types.
                    throw new RuntimeException("Wrong type");
            }
        }
        return listener.onLongClickMenu(v, post);
    }
}
