/*
 * Receives load callbacks for one thumbnail request and applies them to its view holder only while
 * the holder's currentRequest still equals that request. Callbacks that arrive after the row was
 * rebound are therefore ignored. Start clears the overlay, completion drops the placeholder bubble
 * and resizes the image to the drawable, and error shows the failure overlay with the placeholder
 * bubble again.
 */
package unnamed;

import jp.quatenex.line.android.activity.chathistory.list.MessageDirection;
import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.LoadListener;

final class ThumbnailLoadListener implements LoadListener
{
    final MessageImageRequest request;
    final MessageImageViewHolder view;
    /**
     * Taken at construction, so restyling uses the direction the row had when the load began.
     */
    final MessageDirection viewType;

    public ThumbnailLoadListener(MessageImageRequest request, MessageImageViewHolder view)
    {
        this.request = request;
        this.view = view;
        viewType = view.messageDirection;
    }

    @Override
    public final void onStart(DrawableFactory factory,
            ImageDrawable drawable)
    {
        if (request.equals(view.currentRequest))
        {
            view.overlayImage.setImageDrawable(null);
        }
    }

    @Override
    public final void onCompleted(
            DrawableFactory drawableFactory, ImageDrawable drawable, boolean cached)
    {
        if (request.equals(view.currentRequest))
        {
            view.overlayImage.setImageResource(2130837922);
            view.isSentMessage();
            view.applyBubbleStyle(false, viewType);//real image is loaded.

            // The view takes the drawable's intrinsic size, replacing any placeholder size set in
            // bind.
            view.setThumbnailSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

    }

    @Override
    public final void onSuccess(DrawableFactory factory,
            ImageDrawable drawable)
    {

    }

    @Override
    public final void onError(DrawableFactory factory,
            ImageDrawable drawable, Exception exception)
    {
        if (request.equals(view.currentRequest))
        {
            view.overlayImage.setImageResource(2130838638);
            view.isSentMessage();
            view.applyBubbleStyle(true, viewType);// show background image if failed.
        }
    }
}
