/*
 * Manages the StickerGridView preview frame for one preview image load, anchored at the point
 * passed in. On failure it hides the frame and shows a retry view. On completion it positions the
 * frame from the anchor and shows it. When the drawable is set, it plays a named animation if the
 * target is a StickerView and sound is enabled. Each callback runs the parent
 * StickerImageLoadListener behavior first.
 */
package jp.quatenex.line.android.customview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.quatenex.toybox.drawablefactory.DrawableRequest;
import jp.quatenex.toybox.drawablefactory.FactoryDrawable;

import unnamed.DisplayUtils;
import unnamed.StickerImageLoadListener;
import unnamed.StickerImageRequest;

final class StickerLoadListener extends StickerImageLoadListener
{
    final StickerGridView owner;
    final float centerX;
    final float centerY;

    public StickerLoadListener(StickerGridView stickergridview, ImageView imageview, StickerImageRequest request, float f, float f1)
    {
        super(imageview, request, 0.8F);
        owner = stickergridview;
        centerX = f;
        centerY = f1;
    }

    public final void onLoadFailed(DrawableRequest request, FactoryDrawable drawable, Exception exception)
    {
        super.onLoadFailed(request, drawable, exception);
        // 8 is View.GONE; the frame stays hidden while the retry view is shown.
        owner.previewFrame.setVisibility(8);
        if (owner.previewLayout != null)
        {
            // The retry view is inflated into previewLayout at most once; later failures only make
            // it visible again.
            if (owner.retryView == null)
            {
                owner.retryView = LayoutInflater.from(owner.getContext()).inflate(2130903176, null);
                owner.retryView.setOnClickListener(new RetryClickListener(owner));
                owner.previewLayout.addView(owner.retryView);
                RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)owner.retryView.getLayoutParams();
                // Rule 13 with -1 is RelativeLayout's CENTER_IN_PARENT set to true, so the retry
                // view sits in the middle of previewLayout.
                layoutparams.addRule(13, -1);
                owner.retryView.setLayoutParams(layoutparams);
            }
            owner.retryView.setVisibility(View.VISIBLE);
        }
    }

    public final void onCancelled(DrawableRequest request, FactoryDrawable drawable)
    {
        super.onCancelled(request, drawable);
    }

    public final void onDrawableSet(DrawableRequest request, FactoryDrawable drawable, boolean flag)
    {
        super.onDrawableSet(request, drawable, flag);
        // targetView comes from the parent listener; the animation plays only for StickerView
        // targets and only while the grid's sound is not disabled.
        if (!owner.soundDisabled && (targetView instanceof StickerView))
        {
            ((StickerView)targetView).playAnimation("ani_play_sound_sticker");
        }
    }

    public final void onLoadCompleted(DrawableRequest request, FactoryDrawable drawable)
    {
        super.onLoadCompleted(request, drawable);
        // Example: with centerX 100, centerY 40, a dp offset of 50 px and a 200 by 160 frame, k =
        // 100 + 50 - 100 = 50 and the y value = 40 + 50 - 80 = 10.
        int i = owner.previewFrame.getLayoutParams().width;
        int j = owner.previewFrame.getLayoutParams().height;
        // center the preview over the middle of the touched grid item
        int k = (int)centerX + DisplayUtils.dpToPx(35.67F) - i / 2;
        // i is reused: it held the width, which is already folded into k, and from here on holds
        // the y position.
        i = (int)centerY + DisplayUtils.dpToPx(35.67F) - j / 2;
        owner.movePreview(k, i);
        // 0 is View.VISIBLE; the frame is shown only after movePreview has placed it.
        owner.previewFrame.setVisibility(0);
    }
}
