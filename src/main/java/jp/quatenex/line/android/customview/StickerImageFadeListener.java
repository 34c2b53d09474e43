/*
 * Shows the grid's enlarged preview of a sticker while its image loads, placed around a given
 * point. onStart centres the preview view on that point plus a fixed 35.67 dp offset and shows it,
 * and onCompleted plays the sticker's sound unless the grid has sound disabled. onError hides the
 * preview and shows a retry view that is created once and reused. Each method runs the parent
 * callback first.
 */
package jp.quatenex.line.android.customview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;

import unnamed.DisplayUtils;
import unnamed.StickerImageCallback;
import unnamed.StickerImageRequest;

final class StickerImageFadeListener extends StickerImageCallback
{
    final StickerGridView gridView;
    final float centerX;
    final float centerY;

    public StickerImageFadeListener(final StickerGridView view, ImageView imageView, StickerImageRequest request, float centerX, float centerY)
    {
        super(imageView, request, 0.8F);
        this.gridView = view;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public final void onCompleted(DrawableFactory factory, ImageDrawable drawable, boolean flag)
    {
        super.onCompleted(factory, drawable, flag);
        // Sound plays only when the target image view is a StickerView.
        if ((!this.gridView.soundDisabled) && (this.imageView != null) && ((this.imageView instanceof StickerView)))
            ((StickerView)this.imageView).playSound("ani_play_sound_sticker");
    }

    @Override
    public final void onError(DrawableFactory factory, ImageDrawable drawable, Exception exception)
    {
        super.onError(factory, drawable, exception);
        this.gridView.previewView.setVisibility(View.GONE);
        // Without a preview layout there is nowhere to put the retry view, so only the hiding
        // happens.
        if (this.gridView.previewLayout == null)
            return;
        if (this.gridView.retryView == null)
        {
            // Inflated once and kept in the grid's retryView field, so later errors only make it
            // visible again; its click reloads through RetryClickListener.
            this.gridView.retryView = LayoutInflater.from(this.gridView.getContext()).inflate(2130903176, null);
            this.gridView.retryView.setOnClickListener(new RetryClickListener(this.gridView));
            this.gridView.previewLayout.addView(this.gridView.retryView);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.gridView.retryView.getLayoutParams();
            // 13 is RelativeLayout.CENTER_IN_PARENT and -1 is RelativeLayout.TRUE, which centres
            // the retry view in the preview layout.
            layoutParams.addRule(13, -1);
            this.gridView.retryView.setLayoutParams(layoutParams);
        }
        this.gridView.retryView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onStart(DrawableFactory factory, ImageDrawable drawable)
    {
        super.onStart(factory, drawable);
        // Size is taken from the layout params, not the measured size, so it is available before
        // the preview has been laid out.
        int width = this.gridView.previewView.getLayoutParams().width;
        int height = this.gridView.previewView.getLayoutParams().height;
        // Example: with centerX 100, a 120 px wide preview and 35.67 dp converting to 107 px, left
        // is 100 + 107 - 60 = 147; top is worked out the same way from centerY and the height.
        int left = (int)this.centerX + DisplayUtils.dpToPx(35.67F) - width / 2;
        int top = (int)this.centerY + DisplayUtils.dpToPx(35.67F) - height / 2;
        this.gridView.movePreview(left, top);
        this.gridView.previewView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSuccess(DrawableFactory factory, ImageDrawable drawable)
    {
        super.onSuccess(factory, drawable);
    }
}
