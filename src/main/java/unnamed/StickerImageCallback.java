/*
 * Load listener that sizes and fills a sticker or banner ImageView as its image loads. onStart
 * reserves space for a main sticker from its cached dimensions, or else a 133.33 dp square.
 * onCompleted resizes the view to the decoded image and stores that size in the sticker cache, or
 * stretches a banner to screen width. onError shows a broken-image picture or hides the banner.
 * Sticker sizes are multiplied by the cache's scale and by this callback's own scale.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.linecorp.lineat.android.R;

import jp.quatenex.line.android.activity.shop.sticker.StickerListAdapter;
import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.LoadListener;

public class StickerImageCallback
    implements LoadListener
{
    /**
     * Fallback box in pixels for stickers with no known size, computed once when the class loads.
     */
    final static int defaultWidth = DisplayUtils.dpToPx(133.33f);
    final static int defaultHeight = DisplayUtils.dpToPx(133.33f);

    protected final ImageView imageView;
    protected final StickerImageRequest stickerRequest;
    /**
     * Extra multiplier applied on top of the sticker cache scale; 1.0 from the two-argument
     * constructor.
     */
    protected final float scale;

    public StickerImageCallback(final ImageView imageView, final StickerImageRequest stickerRequest)
    {
        this(imageView, stickerRequest, 1.0f);
    }

    public StickerImageCallback(final ImageView imageView, final StickerImageRequest stickerRequest, final float scale)
    {
        this.imageView = imageView;
        this.stickerRequest = stickerRequest;
        this.scale = scale;
    }

    @Override
    public void onStart(final DrawableFactory drawableFactory, final ImageDrawable drawable)
    {
        // Without a request or a resource type there is nothing to size.
        if (stickerRequest != null && stickerRequest.getResourceType() != null)
        {
            switch (stickerRequest.getResourceType())
            {
            case STICKER_MAIN:
                final StickerInfo stickerInfo = StickerCache.getInstance().getStickerInfo(stickerRequest.getStickerId());
                int w = defaultWidth, h = defaultHeight;
                // Example: a 120x100 sticker with cache scale 2 and scale 0.5 reserves 120x100 px;
                // a zero width or height keeps the default box.
                if (stickerInfo != null && stickerInfo.getWidth() > 0 && stickerInfo.getHeight() > 0)
                {
                    w = (int)(stickerInfo.getWidth() * StickerCache.getInstance().getScale() * scale);
                    h = (int)(stickerInfo.getHeight() * StickerCache.getInstance().getScale() * scale);
                }
                if (imageView != null && imageView.getLayoutParams() != null)
                {
                    imageView.getLayoutParams().width = w;
                    imageView.getLayoutParams().height = h;
                    // The layout params are changed in place, so a new layout must be requested
                    // for them to take effect.
                    imageView.requestLayout();
                }
                break;
            }
        }
    }

    /**
     * Intentionally empty; sizing is done in onStart and onCompleted.
     */
    @Override
    public void onSuccess(final DrawableFactory drawableFactory, final ImageDrawable drawable)
    {
    }

    @Override
    public void onCompleted(final DrawableFactory drawableFactory, final ImageDrawable drawable, final boolean isNew)
    {
        if (stickerRequest != null && stickerRequest.getResourceType() != null)
        {
            if (drawable != null)
            {
                switch (stickerRequest.getResourceType())
                {
                case STICKER_MAIN:
                    final int intrinsicWidth = drawable.getIntrinsicWidth(), intrinsicHeight = drawable.getIntrinsicHeight();
                    if (drawable != null && intrinsicWidth > 0 && intrinsicHeight > 0)
                    {
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        // Only when the view size differs: the decoded size is queued into the
                        // sticker cache so a later onStart can reserve the exact space, and a
                        // matching size skips the relayout.
                        if (imageView != null && lp != null && (lp.width != intrinsicWidth || lp.height != intrinsicHeight))
                        {
                            StickerCache.getInstance().queueStickerInfo(stickerRequest.getPackageId(), stickerRequest.getItemId(), stickerRequest.getStickerId(), intrinsicWidth, intrinsicHeight);

                            final float imageScale = StickerCache.getInstance().getScale();
                            // Example: intrinsic 240x200 with cache scale 1.5 and scale 1.0 gives
                            // 360x300.
                            lp.width = (int)(intrinsicWidth * imageScale * scale);
                            lp.height = (int)(intrinsicHeight * imageScale * scale);
                            imageView.requestLayout();
                        }
                    }
                    break;
                case BANNER:
                    final int screenWidth = imageView.getContext().getResources().getDisplayMetrics().widthPixels;
                    final int imageOrigWidth = drawable.getIntrinsicWidth(), imageOrigHeight = drawable.getIntrinsicHeight();
                    // Example: screen width 1080 and image 540x100 give scale 2.0 and height 200;
                    // the width is left to the existing layout params.
                    final float bannerScale = ((float)screenWidth / (float)imageOrigWidth);
                    if (imageView != null && imageView.getLayoutParams() != null)
                    {
                        imageView.getLayoutParams().height = (int)(bannerScale * imageOrigHeight);
                        imageView.requestLayout();
                    }
                    // FIT_XY stretches the image over the view's width and its new height.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setVisibility(View.VISIBLE);
                    // The impression is recorded only after a banner loads.
                    StickerListAdapter.recordBannerImpression(stickerRequest);
                    break;
                }
            }
            else
            {
                // A null drawable clears whatever the view showed before.
                imageView.setImageDrawable(null);
            }
        }
    }

    @Override
    public void onError(final DrawableFactory drawableFactory, final ImageDrawable drawable, final Exception e)
    {
        e.printStackTrace();
        // Stays true unless a main sticker's package has a download model, and decides whether the
        // broken image is shown.
        boolean useDefaultImage = true;

        if (stickerRequest != null && stickerRequest.getResourceType() != null)
        {
            switch (stickerRequest.getResourceType())
            {
            case STICKER_MAIN:
                // The assignment sets useDefaultImage: with no download model for the package, the
                // view reverts to wrap_content and the error is reported; with a model, neither
                // happens and no broken image is set.
                if (useDefaultImage = StickerDownloadManager.getInstance().getModel(stickerRequest.getPackageId()) == null)
                {
                    if (imageView != null && imageView.getLayoutParams() != null)
                    {
                        imageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    ErrorToaster.getInstance().handleException(e);
                }
                break;
            // Key stickers report the error and still receive the broken image.
            case STICKER_KEY:
                ErrorToaster.getInstance().handleException(e);
                break;
            case BANNER:
                // useDefaultImage stays true here, so the broken image is still set on the hidden
                // view.
                imageView.setImageDrawable(null);
                imageView.setVisibility(View.GONE);
                break;
            default:
                break;
            }
        }
        // Also reached when there is no request or resource type.
        if (useDefaultImage)
        {
            imageView.setImageResource(R.drawable.broken_image);
        }
    }
}
