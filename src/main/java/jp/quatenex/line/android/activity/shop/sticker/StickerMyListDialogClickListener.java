/*
 * Cancels every sticker download through the StickerDownloadManager singleton when a dialog button
 * is clicked; the button index is not checked, so any button this listener is set on cancels.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import android.content.DialogInterface;

import unnamed.StickerDownloadManager;

final class StickerMyListDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final ShopStickerMyListActivity activity;

    StickerMyListDialogClickListener(ShopStickerMyListActivity shopstickermylistactivity)
    {
        activity = shopstickermylistactivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        StickerDownloadManager.getInstance().cancelAll();
    }
}
