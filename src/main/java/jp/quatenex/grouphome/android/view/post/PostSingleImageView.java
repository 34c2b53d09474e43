/*
 * Shows one photo or video of a post, with a video icon over the image for video and snap media.
 * bind picks the post's first photo, or its first video when there are no photos, sets the icon
 * and asks the listener to load a URL of the right size. onMeasure then sizes the image and the
 * icon from that media's dimensions. The listener must be set before bind, and bind must run
 * before the first measure, because both dereference those fields. Taps on the image open the
 * photo; other taps and every long press go to the menu callbacks.
 */
package jp.quatenex.grouphome.android.view.post;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.quatenex.myhome.android.model.ContentItem;
import jp.quatenex.myhome.android.model.PhotoSize;
import jp.quatenex.myhome.android.model2.BaseContent;
import jp.quatenex.myhome.android.model2.ContentType2;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.CollectionUtils;
import unnamed.ObsMetaDataDao;
import unnamed.PostValidator;

/**
 * 1枚の写真を表示するView
 */
public class PostSingleImageView extends RelativeLayout implements View.OnClickListener,
        View.OnLongClickListener {

    /**
     * Overlay shown over the image for video and snap media; onMeasure gives it the same size as
     * the image.
     */
    ImageView videoIcon;
    ImageView imageView;
    /**
     * Scratch pair of [width, height] in pixels, recomputed on every measure.
     */
    int[] imageSize = new int[2];
    /**
     * Media chosen by the latest bind; onMeasure and onClick both read it.
     */
    BaseContent media;
    PostSingleImageListener listener;
    Post post;
    /**
     * Selects the sizing rule in onMeasure: scale to the base size and cap at the available width,
     * or stretch to fill the available width.
     */
    boolean fitWidth;


    public PostSingleImageView(Context context) {
        super(context);
        // Inflates the layout into this view; the layout must contain the two ids looked up below.
        inflate(context, 2130903430, this);

        // The container and the image both get click and long-click handlers; onClick tells them
        // apart by comparing the view it receives.
        setOnClickListener(this);
        setOnLongClickListener(this);
        setWillNotCacheDrawing(true);

        imageView = (ImageView) findViewById(2131625574);
        imageView.setOnClickListener(this);
        imageView.setOnLongClickListener(this);
        imageView.setWillNotCacheDrawing(true);

        videoIcon = (ImageView) findViewById(2131625092);
        // Kept non-clickable so that touches on the icon are not consumed by it.
        videoIcon.setClickable(false);
    }

    /**
     * 投稿の最初の写真または動画を表示する
     * @param post
     */
    public final void bind(final Post post, final boolean fitWidth) {
        // Both values are kept for onMeasure and for the click handlers.
        this.post = post;
        this.fitWidth = fitWidth;
        // 写真がなければ最初の動画を表示する
        if (CollectionUtils.isNotEmpty(post.contents.photos)) {
            media = post.contents.photos.get(0);
        } else {
            // With no photos, the post must have at least one video, or get(0) throws.
            media = post.contents.videos.get(0);
        }
        if (!PostValidator.isDisplayable(media)) {
            // Non-displayable media returns early after hiding the icon and clearing the image
            // from the previous bind.
            videoIcon.setVisibility(View.GONE);
            imageView.setImageDrawable(null);
            return;
        }
        PhotoSize photoSize;
        // Each type pairs with a size: PHOTO with LIST_PHOTO, VIDEO with LIST_VIDEO and SNAP with
        // SNAP_VIDEO; onMeasure repeats the same mapping.
        if (media.type == ContentType2.PHOTO) {
            // ビデオアイコンを非表示にする
            videoIcon.setVisibility(View.GONE);
            photoSize = PhotoSize.LIST_PHOTO;
        } else if (media.type == ContentType2.VIDEO) {
            // ビデオアイコン表示
            videoIcon.setVisibility(View.VISIBLE);
            photoSize = PhotoSize.LIST_VIDEO;
        } else if (media.type == ContentType2.SNAP) {
            videoIcon.setVisibility(View.VISIBLE);
            photoSize = PhotoSize.SNAP_VIDEO;
        } else {
            throw new RuntimeException("Wrong type");
        }
        // Loading is left to the listener, which must already be set.
        listener.loadImage(media.getUrl(photoSize), imageView);
    }

    public void setOnPostSingleImageViewListener(final PostSingleImageListener listener) {
        this.listener = listener;
    }
    
    /**
     * 表示枠と画像サイズの定義
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Starts from the media's own pixel size; for non-displayable media these values are used
        // unchanged.
        imageSize[0] = media.width;
        imageSize[1] = media.height;
        if (PostValidator.isDisplayable(media)) {
            // 表示するFeed種別(写真、ビデオなど)の判断
            PhotoSize photoSize;
            boolean isSnapMovie = false;
            if (media.type == ContentType2.PHOTO) {
                photoSize = PhotoSize.LIST_PHOTO;
            } else if (media.type == ContentType2.VIDEO) {
                photoSize = PhotoSize.LIST_VIDEO;
            } else if (media.type == ContentType2.SNAP) {
                photoSize = PhotoSize.SNAP_VIDEO;
                isSnapMovie = true;
            } else {
                throw new RuntimeException("Wrong type");
            }
            
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h;
            // In fitWidth mode the image is scaled to the base size configured for the photo size
            // and then shrunk to fit the available width.
            if (fitWidth) {
                if (!isSnapMovie) {
                    // 基準サイズの幅に合わせ、縦横比を保って高さを決める
                    ContentItem size = ObsMetaDataDao.getObsMetaData(photoSize.getBaseSizeName());
                    // Keeps the aspect ratio at the base width; for example, a base width of 480
                    // and a 1200x900 photo give 480 / 1200 * 900 = 360.
                    h = (int) ((double) size.width / imageSize[0] * imageSize[1]);
                    imageSize[0] = size.width;
                    imageSize[1] = h;
                } else {
                    // Snap videos take the base size's width and height as they are, ignoring the
                    // media's own ratio.
                    ContentItem size = ObsMetaDataDao.getObsMetaData(photoSize.getBaseSizeName());
                    imageSize[0] = size.width;
                    imageSize[1] = size.height;
                }
                // 表示領域の幅を超える場合は縮小する
                if (imageSize[0] <= w) {
                    imageSize[0] = imageSize[0];
                    imageSize[1] = imageSize[1];
                } else {
                    // The height is scaled before the width is overwritten; for example, a 480x360
                    // image in 320 px gives 320 * 360 / 480 = 240, then width 320.
                    imageSize[1] = w * imageSize[1] / imageSize[0];
                    imageSize[0] = w;
                }
            } else {
                // Otherwise the image always fills the available width, and a zero or negative
                // height becomes 1 before scaling; for example, width 720 and a 1200x900 photo
                // give 720 * 900 / 1200 = 540.
                h = (imageSize[1] <= 0) ? 1 : imageSize[1];
                imageSize[1] = w * h / imageSize[0];
                imageSize[0] = w;
            }
        }
        
        // 画像とビデオアイコンを同じサイズにする
        imageView.getLayoutParams().width = imageSize[0];
        imageView.getLayoutParams().height = imageSize[1];
        videoIcon.getLayoutParams().width = imageSize[0];
        videoIcon.getLayoutParams().height = imageSize[1];
        
        // The children's layout params are set before the children are measured, so the new sizes
        // take effect in this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(final View v) {
        // タップされたのが画像の場合
        if (v == imageView) {
            // Taps on the image are ignored when the media is not displayable.
            if (PostValidator.isDisplayable(media)) {
                // The shown item is always the first of its list, hence index 0.
                listener.onClickPhoto(v, post, media, 0);
            }
            // 画像以外の場合
        } else {
            listener.onClickMenu(v, post);
        }
    }

    @Override
    public boolean onLongClick(final View v) {
        // Long presses on either the image or the container go to the menu callback, and its
        // result decides whether the press is consumed.
        return this.listener.onLongClickMenu(v, post);
    }
}
