/*
 * Builds the cells of a PostMultiImageHorizontalView. On each call it reads the host's viewType,
 * items, post, listener, contentHeight and lastIndex. In photo-and-video mode it counts and shows
 * the host's items; in sticker mode it counts and shows the post's stickers. Each cell is a
 * RelativeLayout with a StickerView image as child 0 and a video overlay as child 1. A cell is
 * created once and then reused through convertView. Images are requested through the host's
 * listener rather than loaded here.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.quatenex.line.android.customview.StickerView;
import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model.PhotoSize;
import jp.quatenex.myhome.android.model2.BaseContent;
import jp.quatenex.myhome.android.model2.ContentType2;
import jp.quatenex.toybox.drawablefactory.DImageView;

import unnamed.DisplayUtils;
import unnamed.PostValidator;

final class PostMultiImageAdapter extends BaseAdapter {

    /**
     * Host view whose state is read on every call; the adapter stores no data of its own, so
     * changes to the host's fields show on the next getCount or getView.
     */
    final PostMultiImageHorizontalView horizontalView;

    PostMultiImageAdapter(PostMultiImageHorizontalView postMultiImageHorizontalView) {
        horizontalView = postMultiImageHorizontalView;
    }

    @Override
    public final int getCount() {
        // The count follows the host's current viewType; an enum value with no case here throws.
        switch (horizontalView.viewType) {
            case TYPE_PHOTO_AND_VIDEO: {
                return horizontalView.items.size();
            }
            case TYPE_STICKER: {
                // A post with no sticker list counts as zero cells instead of failing on the null
                // list.
                if (horizontalView.post.contents.stickers == null) {
                    return 0;
                } else {
                    return horizontalView.post.contents.stickers.size();
                }
            }
            default: {
                throw new RuntimeException("Wrong type");
            }
        }
    }

    @Override
    public final Object getItem(int position) {
        // No item object is exposed; the click listeners look items up by position in the host
        // instead.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the id, so an id stays tied to a given item only while the list
        // order does not change.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup root) {
        View view;
        // A 2dp gap converted to pixels; it becomes right padding on every cell except the last.
        int gap = DisplayUtils.dpToPx(root.getContext(), 2.0f);
        // Cells are square by default: width starts at the parent's current height, and only
        // sticker mode replaces it with the sticker's own width.
        int height = root.getHeight();
        int width = height;
        
        // A new cell is built only when there is no view to reuse. The children are added image
        // first and overlay second, and the getChildAt(0) and getChildAt(1) lookups below and in
        // the click listeners depend on that order.
        if (convertView == null) {
            Context context = root.getContext();
            DImageView image = new StickerView(context);
            image.setAdjustViewBounds(true);
            ViewGroup viewGroup = new RelativeLayout(context);
            view = viewGroup;
            // The initial width of 0 is overwritten at the end of getView for every position.
            viewGroup.setLayoutParams(new ViewGroup.LayoutParams(0, height));
            // Both children fill the cell (-1 is MATCH_PARENT), so the overlay covers the whole
            // image.
            viewGroup.addView(image, new RelativeLayout.LayoutParams(-1, -1));
            // 動画アイコンのオーバーレイ
            ImageView videoLayer = new ImageView(context);
            videoLayer.setImageResource(2130838644);
            videoLayer.setBackgroundColor(PostMultiImageHorizontalView.overlayColor);
            videoLayer.setScaleType(ImageView.ScaleType.CENTER);
            viewGroup.addView(videoLayer, new RelativeLayout.LayoutParams(-1, -1));

        } else {
            view = convertView;
        }
        // A reused cell still carries the previous position's settings, so each mode below resets
        // scale type, background, padding and overlay visibility.
        DImageView image = (DImageView) ((ViewGroup) view).getChildAt(0);
        View videoLayer = ((ViewGroup) view).getChildAt(1);
        switch (horizontalView.viewType) {
            case TYPE_PHOTO_AND_VIDEO: {
                // Photo mode undoes the sticker-mode settings: the image stretches to fill, gets a
                // background colour and has no padding.
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setBackgroundColor(view.getResources().getColor(2131558537));
                image.setPadding(0, 0, 0, 0);
                BaseContent item = (BaseContent) horizontalView.items.get(position);
                // A non-displayable item loads nothing, and its cell's image and overlay are
                // cleared.
                if (PostValidator.isDisplayable(item)) {
                    // Videos and snaps both show the overlay; other displayable items hide it.
                    if (item.type == ContentType2.VIDEO || item.type == ContentType2.SNAP) {
                        videoLayer.setVisibility(View.VISIBLE);
                    } else {
                        videoLayer.setVisibility(View.GONE);
                    }
                    // Requests the URL for the MULTI_PHOTO size and leaves loading it into the
                    // image view to the listener.
                    String url = item.getUrl(PhotoSize.MULTI_PHOTO);
                    horizontalView.listener.loadImage(url, image);
                } else {
                    videoLayer.setVisibility(View.GONE);
                    image.setImageDrawable(null);
                }
                break;
            }
            case TYPE_STICKER: {
                // Stickers never show the overlay, and the image is centre-cropped with no
                // background.
                videoLayer.setVisibility(View.GONE);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundDrawable(null);
                AttachmentItem item = horizontalView.post.contents.stickers.get(position);
                if (PostValidator.isDisplayable(item)) {
                    // A sticker cell takes the sticker's own width instead of the square default.
                    width = item.width;
                    // Equal top and bottom padding centres the sticker vertically within
                    // contentHeight; for example, contentHeight 200 and a sticker height of 120
                    // give 40 px on each side.
                    int paddingHeight = (horizontalView.contentHeight - item.height) / 2;
                    image.setPadding(0, paddingHeight, 0, paddingHeight);
                    // A missing cache key is built from postId + position and written back onto
                    // the item, so later binds reuse the same key.
                    if (item.cacheKey == null) {
                        item.cacheKey = horizontalView.post.postId + position;
                    }
                    // Stickers load through loadMediaImage with the cache key, not through
                    // loadImage with a URL.
                    horizontalView.listener.loadMediaImage(item, image, item.cacheKey);
                }
                break;
            }
            default: {
                throw new RuntimeException("Wrong type");
            }
        }
        
        // 余白とサイズを設定する
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // 最後の項目には右側の余白を付けない
        if (position == horizontalView.lastIndex) {
            view.setPadding(0, 0, 0, 0);
            layoutParams.width = width;
            layoutParams.height = height;
        } else {
            view.setPadding(0, 0, gap, 0);
            // The cell width includes the gap, so the image area keeps its full width; for
            // example, height 100 and a 4 px gap give a 104 px cell with 4 px of right padding.
            layoutParams.width = gap + width;
            layoutParams.height = height;
        }
        return view;
    }

    @Override
    public final int getItemViewType(int position) {
        // Every position reports the same type, the current mode, so recycled cells only come from
        // that mode.
        return horizontalView.viewType.ordinal();
    }

    @Override
    public final int getViewTypeCount() {
        // Reports one type per PostViewType constant, so the ordinal returned by getItemViewType
        // is always in range.
        return PostViewType.values().length;
    }
}
