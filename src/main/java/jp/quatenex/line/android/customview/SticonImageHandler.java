/*
 * Applies a decoded image to a SticonImageView on the looper's thread, but only while its request
 * is still current. Message 1 carries a StickonImageRequest whose owner id, sticker index and
 * version are checked under the view's lock; a null drawable shows the view's default image
 * resource instead.
 */
package jp.quatenex.line.android.customview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SticonImageHandler extends Handler
{
    final SticonImageView imageView;

    SticonImageHandler(SticonImageView imageView, Looper looper)
    {
        super(looper);
        this.imageView = imageView;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1:
            Object obj = message.obj;
            // Any other object type in message 1 is ignored.
            if (obj instanceof StickonImageRequest)
            {
                StickonImageRequest request = (StickonImageRequest)obj;
                boolean isCurrent;
                // The check locks on the view, as its request state may be changed by another
                // thread; the image is set outside the lock.
                synchronized (this.imageView)
                {
                    isCurrent = this.imageView.isCurrentRequest(request.ownerId, request.stickerIndex, request.requestVersion);
                }
                // A stale result, from a request that has since been replaced, is dropped without
                // touching the view.
                if (isCurrent)
                {
                    if (request.drawable != null)
                    {
                        this.imageView.setImageDrawable(request.drawable);
                        break;
                    }
                    this.imageView.setImageResource(this.imageView.defaultImageResource);
                }
            }
            break;
        default:
            break;
        }
    }
}
