/*
 * Asks for confirmation before a sticker is deleted: clicking a view tagged with a Long opens a
 * dialog whose positive button hands that tag to StickerDeleteConfirmListener, while the negative
 * button has no listener.
 */
package jp.quatenex.line.android.customview;

import android.view.View;

import unnamed.CommonDialogBuilder;

final class StickerDeleteClickListener
    implements View.OnClickListener
{
    final StickerGridView gridView;

    StickerDeleteClickListener(final StickerGridView view)
    {
        this.gridView = view;
    }

    @Override
    public final void onClick(View view)
    {
        Object tag = view.getTag();
        // instanceof is already false for null, so views with any other tag, or none, do nothing.
        if ((tag != null) && ((tag instanceof Long)))
            new CommonDialogBuilder(this.gridView.getContext()).setMessage(2131167324).setPositiveButton(2131165843, new StickerDeleteConfirmListener(this, tag)).setNegativeButton(2131165543, null).show();
    }
}
