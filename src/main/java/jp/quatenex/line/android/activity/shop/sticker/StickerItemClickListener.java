/*
 * Receives item clicks from an AdapterView on behalf of the ShopStickerMyListActivity passed to
 * its constructor, which it keeps as its only state.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import android.view.View;
import android.widget.AdapterView;

final class StickerItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ShopStickerMyListActivity activity;

    StickerItemClickListener(ShopStickerMyListActivity shopstickermylistactivity)
    {
        activity = shopstickermylistactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
    }
}
