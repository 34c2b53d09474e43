/*
 * Runs when the delete dialog's positive button is pressed. It deletes the sticker whose id is the
 * Long tag through StickerDao with the MAIN component, then notifies the grid view's
 * deleteListener if one is set.
 */
package jp.quatenex.line.android.customview;

import android.content.DialogInterface;

import unnamed.ComponentManager;
import unnamed.ComponentType;
import unnamed.StickerDao;

final class DeleteConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    final DeleteClickListener owner;
    final Object tag;

    DeleteConfirmListener(DeleteClickListener deleteclicklistener, Object obj)
    {
        super();
        owner = deleteclicklistener;
        tag = obj;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // DeleteClickListener only builds this listener after checking that the tag is a Long, so
        // the cast holds.
        StickerDao.delete(ComponentManager.get(ComponentType.MAIN), ((Long)tag).longValue());
        // owner.owner reaches the StickerGridView through the DeleteClickListener.
        if (owner.owner.deleteListener != null)
        {
            ActionCallback actioncallback = owner.owner.deleteListener;
            ((Long)tag).longValue();
            actioncallback.onConfirmed();
        }
    }
}
