/*
 * Answers delete and move requests for list items on behalf of the activity. A deletion goes
 * through a confirmation dialog whose negative button runs DeleteStickerClickListener, and a move
 * puts the list view into move mode.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import android.content.DialogInterface;

import unnamed.CommonDialogBuilder;

final class StickerItemMenuListener
    implements StickerItemActionListener
{

    final ShopStickerMyListActivity activity;

    StickerItemMenuListener(ShopStickerMyListActivity shopstickermylistactivity)
    {
        activity = shopstickermylistactivity;
    }

    @Override
    public final void onDeleteRequested(int paramInt)
    {
        // Arms DeleteStickerClickListener, which acts only while this flag is true.
        activity.restored = true;
        StickerItem localSticker = activity.adapter.getItemAt(paramInt);
        (new CommonDialogBuilder(activity)).setMessage(activity.getString(2131167324)).setNegativeButton(activity.getString(2131165830), new DeleteStickerClickListener(this, localSticker, paramInt)).setPositiveButton((CharSequence) activity.getString(2131165508), (DialogInterface.OnClickListener) null).create().show();
    }

    @Override
    public final void onMoveRequested(int paramInt)
    {
        // A request made while a move is already in progress is ignored.
        if(!activity.listView.isMoveMode())
        {
            activity.listView.setMoveMode(true);
            activity.listView.startMove(paramInt);
        }
    }
}
