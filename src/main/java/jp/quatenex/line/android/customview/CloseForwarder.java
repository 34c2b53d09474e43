/*
 * Turns a sticker-delete callback into onDismiss on the picker's selectionListener, which must
 * already be set.
 */
package jp.quatenex.line.android.customview;

final class CloseForwarder implements OnStickerDeleteListener
{
	
    final StickerPickerView view;

    CloseForwarder(final StickerPickerView view)
    {
        this.view = view;
    }

    @Override
    public final void onDeleted()
    {
        view.selectionListener.onDismiss();
    }
}
