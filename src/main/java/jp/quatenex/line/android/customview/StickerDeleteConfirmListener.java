/*
 * Handles the confirming button of the delete dialog: with the Long sticker id it received, it
 * calls ContentDao.countById on the main database and then, if the grid has a delete listener,
 * calls its onDeleted.
 */
package jp.quatenex.line.android.customview;

import android.content.DialogInterface;

import unnamed.ContentDao;
import unnamed.DatabaseManager;
import unnamed.DbType;

final class StickerDeleteConfirmListener
    implements DialogInterface.OnClickListener
{
    final StickerDeleteClickListener deleteClickListener;
    /**
     * Always a Long, since the click listener creates this object only for Long tags.
     */
    final Object tag;

    StickerDeleteConfirmListener(StickerDeleteClickListener listener, Object tag)
    {
        this.deleteClickListener = listener;
        this.tag = tag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        ContentDao.countById(DatabaseManager.getDatabase(DbType.MAIN), ((Long)this.tag).longValue());
        if (this.deleteClickListener.gridView.stickerDeleteListener != null)
        {
            OnStickerDeleteListener listener = this.deleteClickListener.gridView.stickerDeleteListener;
            ((Long)this.tag).longValue();
            listener.onDeleted();
        }
    }
}
