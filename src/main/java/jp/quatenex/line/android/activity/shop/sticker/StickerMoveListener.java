/*
 * Moves an item during a drag. A scroll event removes the item at its position and keeps it as the
 * activity's pendingItem, and selecting a page inserts that item at the chosen position.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import jp.quatenex.line.android.customview.PageChangeListener;

final class StickerMoveListener
    implements PageChangeListener
{

    final ShopStickerMyListActivity activity;

    StickerMoveListener(ShopStickerMyListActivity shopstickermylistactivity)
    {
        activity = shopstickermylistactivity;
    }

    @Override
    public final void onPageSelected(int paramInt)
    {
        if(activity.adapter != null && activity.pendingItem != null)
        {
         int i=paramInt;
            // Position 0 is mapped to 1, so the item never goes back into the first row; addItemAt
            // clamps the other positions.
            if(paramInt==0){
                i=1;
            }
            activity.adapter.addItemAt(activity.pendingItem, i);
        }
    }

    @Override
    public final void onPageScrolled(int paramInt)
    {
        if(activity.adapter != null)
            activity.pendingItem = activity.adapter.removeItemAt(paramInt);
    }
}
