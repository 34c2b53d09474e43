/*
 * Sends a click on a sticker cell to the grid's OnStickerClickListener, then records the sticker
 * id in the StickerHistoryManager history.
 */
package jp.quatenex.line.android.customview;

import android.view.View;

import jp.quatenex.line.android.common.access.StickerInfo;

import unnamed.StickerHistoryManager;

final class StickerClickListener
    implements View.OnClickListener
{
    final StickerGridView gridView;

    StickerClickListener(final StickerGridView view)
    {
        this.gridView = view;
    }

    @Override
    public final void onClick(View view)
    {
        StickerInfo stickerInfo = (StickerInfo)view.getTag();
        // Cells without a StickerInfo tag are ignored; the grid's click listener is not
        // null-checked, so it must be set before cells are clicked.
        if (stickerInfo != null)
        {
            this.gridView.onStickerClickListener.onClickSticker(stickerInfo);
            StickerHistoryManager.getInstance().addStickerHistory(stickerInfo.getStickerId());
        }
    }
}
