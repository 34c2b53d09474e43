package jp.quatenex.line.android.activity.shop.sticker;

import android.view.View;

import unnamed.StickerDownloadManager;

/**
 * Bottom bar of my stickers: "select" downloads every package not yet downloaded, "cancel" stops
 * the running downloads.
 */
final class SelectButtonClickListener
    implements View.OnClickListener
{
    final ShopStickerMyListActivity activity;

    SelectButtonClickListener(ShopStickerMyListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if (view == activity.selectButton)
            StickerDownloadManager.getInstance().enqueue(activity.adapter.getPendingItems());
        else if (view == activity.doneButton)
            StickerDownloadManager.getInstance().cancelAll();
        activity.updateButtons();
        activity.adapter.notifyDataSetChanged();
    }
}
