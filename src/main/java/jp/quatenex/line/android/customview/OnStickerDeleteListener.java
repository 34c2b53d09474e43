/*
 * Callback told that a sticker deletion has been confirmed, with no arguments.
 */
package jp.quatenex.line.android.customview;

public abstract interface OnStickerDeleteListener
{
    public abstract void onDeleted();
}
