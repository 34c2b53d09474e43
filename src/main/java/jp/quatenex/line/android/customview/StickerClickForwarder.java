/*
 * Passes sticker clicks on to the picker's own click listener and adds the picker itself as the
 * source.
 */
package jp.quatenex.line.android.customview;

import jp.quatenex.line.android.common.access.StickerInfo;

final class StickerClickForwarder implements OnStickerClickListener
{
	
    final StickerPickerView view;

    StickerClickForwarder(final StickerPickerView view)
    {
        this.view = view;
    }

    @Override
    public final void onClickSticker(final StickerInfo info)
    {
        // Clicks are dropped while the picker is not showing, when no listener is set, or when
        // info is null.
        if (view.isShowing())
        {
            if (view.stickerClickListener != null && info != null)
            {
                view.stickerClickListener.onClickSticker(view, info);
            }
        }
    }
}
