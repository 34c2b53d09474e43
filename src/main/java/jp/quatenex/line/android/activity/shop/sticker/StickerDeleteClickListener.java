/*
 * Asks for confirmation before acting on a sticker row. A click is ignored unless the view's tag
 * is a StickerItem whose id matches the holder's current item; then a cancelable dialog shows the
 * item's name, with ConfirmDeleteListener handling its click.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import android.view.View;

import jp.quatenex.line.android.common.view.CommonDialogs;

final class StickerDeleteClickListener
    implements android.view.View.OnClickListener
{

    final StickerRowViewHolder owner;

    StickerDeleteClickListener(StickerRowViewHolder stickerrowviewholder)
    {
        owner = stickerrowviewholder;
    }

    @Override
    public final void onClick(View view)
    {
        Object obj = view.getTag();
        if(!(obj instanceof StickerItem))
            return;
        StickerItem stickeritem = (StickerItem)obj;
        if(owner.item == null)
            return;
        // Comparing ids drops clicks whose tag is left over from before the holder was bound to
        // another item.
        if(owner.item.getId() != stickeritem.getId())
        {
            return;
        } else
        {
            CommonDialogs.showCancelableConfirmDialog(owner.context, null, owner.context.getString(0x7f0701ac, new Object[] {
                stickeritem.getName()
            }), new ConfirmDeleteListener(this, stickeritem), true);
            return;
        }
    }
}
