/*
 * Receives add, delete, refresh and select actions from the package strip; select passes the
 * chosen StickerRecord.
 */
package jp.quatenex.line.android.customview;

import jp.quatenex.line.android.model.StickerRecord;

public abstract interface StickerPackageActionListener
{
    public abstract void onAdd();

    public abstract void onDelete();

    public abstract void onRefresh();

    public abstract void onSelect(StickerRecord stickerRecord);
}
