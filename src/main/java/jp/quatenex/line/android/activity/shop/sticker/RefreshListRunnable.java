/*
 * Redraws the activity's list from the adapter's current items and then updates its buttons; as a
 * Runnable it can be posted to the UI thread, where adapter notifications belong.
 */
package jp.quatenex.line.android.activity.shop.sticker;

final class RefreshListRunnable
    implements Runnable
{

    final ShopStickerMyListActivity activity;

    RefreshListRunnable(ShopStickerMyListActivity shopstickermylistactivity)
    {
        activity = shopstickermylistactivity;
    }

    @Override
    public final void run()
    {
        activity.adapter.notifyDataSetChanged();
        activity.updateButtons();
    }
}
