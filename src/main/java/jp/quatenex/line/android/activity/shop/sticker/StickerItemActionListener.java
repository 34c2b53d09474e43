/*
 * Requests to delete or move the list item at a given adapter position.
 */
package jp.quatenex.line.android.activity.shop.sticker;

public interface StickerItemActionListener
{
    void onDeleteRequested(int i);

    void onMoveRequested(int i);
}
