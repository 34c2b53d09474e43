/*
 * Click handler that starts the activity from ShopStickerMyListActivity.createIntent, using the
 * owning StickerGridView's context; the clicked view itself is never read.
 */
package jp.quatenex.line.android.customview;

import android.content.Context;
import android.view.View;

import jp.quatenex.line.android.activity.shop.sticker.ShopStickerMyListActivity;

final class MyStickerClickListener
    implements android.view.View.OnClickListener
{
    final StickerGridView owner;

    MyStickerClickListener(StickerGridView stickergridview)
    {
        super();
        owner = stickergridview;
    }

    public final void onClick(View view)
    {
        Context context = owner.getContext();
        context.startActivity(ShopStickerMyListActivity.createIntent(context));
    }
}
