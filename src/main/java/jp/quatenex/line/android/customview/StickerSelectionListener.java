/*
 * Pair of callbacks: one receives a selected StickerInfo, the other reports dismissal.
 */
package jp.quatenex.line.android.customview;

import jp.quatenex.line.android.common.access.StickerInfo;

public interface StickerSelectionListener
{
    public abstract void onStickerSelected(StickerInfo stickerinfo);

    public abstract void onDismiss();
}
