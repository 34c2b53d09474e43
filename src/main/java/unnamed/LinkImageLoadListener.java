/*
 * Swaps in a fixed fallback drawable from application resources when a link icon fails to load;
 * start, completion and success need no handling. The drawable is set inside the ImageDrawable
 * passed in, so the view showing it picks up the fallback without the holder's views being
 * touched.
 */
package unnamed;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.LoadListener;

final class LinkImageLoadListener
    implements LoadListener
{
    final LinkMessageViewHolder holder;

    LinkImageLoadListener(LinkMessageViewHolder paramLinkMessageViewHolder)
    {
        this.holder = paramLinkMessageViewHolder;
    }

    @Override
    public final void onStart(DrawableFactory paramDrawableFactory, ImageDrawable paramImageDrawable)
    {
    }

    @Override
    public final void onCompleted(DrawableFactory paramDrawableFactory, ImageDrawable paramImageDrawable, boolean paramBoolean)
    {
    }

    @Override
    public final void onSuccess(DrawableFactory paramDrawableFactory, ImageDrawable paramImageDrawable)
    {
    }

    @Override
    public final void onError(DrawableFactory paramDrawableFactory, ImageDrawable paramImageDrawable, Exception paramException)
    {
        // Uses the application's resources rather than a view context, so this works even when the
        // row's view has been recycled.
        paramImageDrawable.setDrawable(ApplicationHolder.getApplication().getResources().getDrawable(2130838053));
    }
}
