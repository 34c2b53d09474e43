/*
 * Passes download progress for one sticker row to its StickerRowViewHolder. Only onPackageProgress
 * and onProgress act, and only when their first argument equals the id of the holder's current
 * item. The success, error and cancel callbacks do nothing.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import unnamed.DownloadProgressListener;

final class StickerProgressListener
    implements DownloadProgressListener
{

    final StickerRowViewHolder owner;

    StickerProgressListener(StickerRowViewHolder stickerrowviewholder)
    {
        owner = stickerrowviewholder;
    }

    @Override
    public final void onSuccess(long l, long l1, long l2)
    {
    }

    @Override
    public final void onError(long l, long l1, Exception exception)
    {
    }

    @Override
    public final void onCancelled(long l, long l1)
    {
    }

    @Override
    public final void onPackageProgress(long l, long l1, long l2)
    {
        if(owner.item == null || owner.item.getId() != l)
        {
            return;
        } else
        {
            // The third value is passed to sendDownloadRequest.
            owner.sendDownloadRequest(l2);
            return;
        }
    }

    @Override
    public final void onProgress(long l, long l1, int i)
    {
        if(owner.item == null || owner.item.getId() != l)
        {
            return;
        } else
        {
            // The int value is passed to sendCancelRequest.
            owner.sendCancelRequest(i);
            return;
        }
    }
}
