package jp.quatenex.line.android.customview;

final class CloseForwarder implements OnStickerDeleteListener
{
	
    final StickerPopup view;

    CloseForwarder(final StickerPopup view)
    {
        this.view = view;
    }

    @Override
    public final void onDeleted()
    {
        // selectionListener must be set, since it is called without a null check.
        view.selectionListener.onDismiss();
    }
}
