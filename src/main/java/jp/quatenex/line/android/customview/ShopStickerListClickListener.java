/*
 * Opens the sticker shop's own-list screen when clicked, starting the intent from
 * ShopStickerMyListActivity.createIntent with the grid view's context.
 */
package jp.quatenex.line.android.customview;

import android.content.Context;
import android.view.View;

import jp.quatenex.line.android.activity.shop.sticker.ShopStickerMyListActivity;

final class ShopStickerListClickListener
    implements View.OnClickListener
{
    final StickerGridView gridView;

    ShopStickerListClickListener(final StickerGridView view)
    {
        this.gridView = view;
    }

    @Override
    public final void onClick(View view)
    {
        Context context = this.gridView.getContext();
        context.startActivity(ShopStickerMyListActivity.createIntent(context));
    }
}
