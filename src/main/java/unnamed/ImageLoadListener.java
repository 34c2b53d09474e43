/*
 * Receives image load results for one MessageImageRequest and applies them to the holder only
 * while the holder's currentModel still equals that request, so a recycled row is not changed by
 * an older load.
 */
package unnamed;

import android.view.View;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.LoadListener;

final class ImageLoadListener
    implements LoadListener
{
    private final MessageImageRequest model;
    private final ChatImageViewHolder holder;

    public ImageLoadListener(MessageImageRequest paramMessageImageRequest, ChatImageViewHolder paramChatImageViewHolder)
    {
        this.model = paramMessageImageRequest;
        this.holder = paramChatImageViewHolder;
    }

    @Override
    public final void onStart(DrawableFactory paramDrawableFactory, ImageDrawable paramImageDrawable)
    {
    }

    @Override
    public final void onCompleted(DrawableFactory paramDrawableFactory, ImageDrawable paramImageDrawable, boolean paramBoolean)
    {
        // On completion the placeholder balloon is hidden and the view is resized to the
        // drawable's intrinsic size, replacing the earlier thumbnail or default size.
        if (this.model.equals(this.holder.currentModel))
        {
            this.holder.balloonView.setVisibility(View.GONE);
            this.holder.setImageSize(paramImageDrawable.getIntrinsicWidth(), paramImageDrawable.getIntrinsicHeight());
        }
    }

    @Override
    public final void onSuccess(DrawableFactory paramDrawableFactory, ImageDrawable paramImageDrawable)
    {
    }

    @Override
    public final void onError(DrawableFactory paramDrawableFactory, ImageDrawable paramImageDrawable, Exception paramException)
    {
        // A failed load shows the placeholder with its state icon visible.
        if (this.model.equals(this.holder.currentModel))
            this.holder.showPlaceholder(true);
    }
}
