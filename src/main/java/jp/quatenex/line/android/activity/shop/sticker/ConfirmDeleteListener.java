/*
 * Handles a click in the confirmation dialog opened by StickerDeleteClickListener. Any click
 * cancels the item's download in StickerDownloadManager, whatever button index it receives.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import android.content.DialogInterface;

import unnamed.StickerDownloadManager;

final class ConfirmDeleteListener
    implements android.content.DialogInterface.OnClickListener
{

    final StickerDeleteClickListener parent;
    final StickerItem item;

    ConfirmDeleteListener(StickerDeleteClickListener stickerdeleteclicklistener, StickerItem stickeritem)
    {
        parent = stickerdeleteclicklistener;
        item = stickeritem;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        StickerDownloadManager.getInstance().cancel(item.getId());
    }
}
