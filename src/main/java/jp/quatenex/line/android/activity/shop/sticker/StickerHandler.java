/*
 * Passes row updates to a StickerRowViewHolder on the main looper. It holds the holder only
 * through a WeakReference, so queued messages do not keep the holder from being collected. A
 * message is dropped if the holder is gone, if its obj is not a StickerUpdateMessage, or if its
 * item id does not match the holder's current item.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class StickerHandler extends Handler
{

    private final WeakReference ownerRef;

    StickerHandler(StickerRowViewHolder stickerrowviewholder)
    {
        super(Looper.getMainLooper());
        ownerRef = new WeakReference(stickerrowviewholder);
    }

    @Override
    public final void handleMessage(Message message)
    {
        StickerRowViewHolder stickerrowviewholder = (StickerRowViewHolder)ownerRef.get();
        if(stickerrowviewholder == null)
            return;
        StickerUpdateMessage stickerupdatemessage = null;
        if(message.obj instanceof StickerUpdateMessage)
            stickerupdatemessage = (StickerUpdateMessage)message.obj;
        if(stickerupdatemessage != null && stickerrowviewholder.item != null && stickerrowviewholder.item.getId() == stickerupdatemessage.itemId)
        {
            // A what of 1 passes size to updateSize, a what of 2 passes downloadSize to
            // sendDownloadRequest, and any other code is ignored.
            switch(message.what)
            {
            default:
                return;

            case 1:
                stickerrowviewholder.updateSize(stickerupdatemessage.size);
                return;

            case 2:
                stickerrowviewholder.sendDownloadRequest(stickerupdatemessage.downloadSize);
                return;
            }
        } else
        {
            return;
        }
    }
}
