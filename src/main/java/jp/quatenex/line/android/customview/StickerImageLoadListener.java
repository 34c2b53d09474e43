/*
 * Load listener for a sticker image view that reacts only to failure: the exception goes to the
 * ErrorToaster singleton and the image view is set to a fixed fallback drawable resource. Start,
 * success and completion do nothing.
 */
package jp.quatenex.line.android.customview;

import android.widget.ImageView;

import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.LoadListener;

import unnamed.ErrorToaster;

final class StickerImageLoadListener
    implements LoadListener
{
    final StickerGridView gridView;
    protected final ImageView imageView;

    public StickerImageLoadListener(final StickerGridView view, ImageView imageView)
    {
        this.gridView = view;
        this.imageView = imageView;
    }

    @Override
    public final void onCompleted(DrawableFactory factory, ImageDrawable drawable, boolean flag)
    {
    }

    @Override
    public final void onError(DrawableFactory factory, ImageDrawable drawable, Exception exception)
    {
        // The error is reported before the fallback image is set.
        ErrorToaster.getInstance().handleException(exception);
        this.imageView.setImageResource(2130838668);
    }

    @Override
    public final void onStart(DrawableFactory factory, ImageDrawable drawable)
    {
    }

    @Override
    public final void onSuccess(DrawableFactory factory, ImageDrawable drawable)
    {
    }
}
