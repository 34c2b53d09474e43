/*
 * Load listener tied to one ImageView of a StickerGridView. Of its four callbacks, only failure
 * does any work: it reports the exception to ErrorReporter and shows a fixed drawable in place of
 * the image. Cancellation, completion and drawable-set events leave the view as it is.
 */
package jp.quatenex.line.android.customview;

import android.widget.ImageView;

import jp.quatenex.toybox.drawablefactory.DrawableLoadListener;
import jp.quatenex.toybox.drawablefactory.DrawableRequest;
import jp.quatenex.toybox.drawablefactory.FactoryDrawable;

import unnamed.ErrorReporter;

final class ImageLoadListener
    implements DrawableLoadListener
{
    final StickerGridView owner;
    protected final ImageView imageView;

    public ImageLoadListener(StickerGridView stickergridview, ImageView imageview)
    {
        super();
        owner = stickergridview;
        imageView = imageview;
    }

    public final void onLoadFailed(DrawableRequest request, FactoryDrawable drawable, Exception exception)
    {
        ErrorReporter.getInstance().report(exception);
        // This is the same drawable resource the grid adapter shows for positions with no readable
        // sticker.
        imageView.setImageResource(2130838668);
    }

    public final void onCancelled(DrawableRequest request, FactoryDrawable drawable)
    {
    }

    public final void onDrawableSet(DrawableRequest request, FactoryDrawable drawable, boolean flag)
    {
    }

    public final void onLoadCompleted(DrawableRequest request, FactoryDrawable drawable)
    {
    }
}
