/*
 * Handles taps on a delete control in a StickerGridView. When the tapped view's tag is a Long, it
 * opens a confirmation dialog whose positive button runs DeleteConfirmListener with that tag; the
 * negative button has no listener.
 */
package jp.quatenex.line.android.customview;

import android.view.View;

import unnamed.DialogBuilder;

final class DeleteClickListener
    implements android.view.View.OnClickListener
{
    final StickerGridView owner;

    DeleteClickListener(StickerGridView stickergridview)
    {
        super();
        owner = stickergridview;
    }

    public final void onClick(View view)
    {
        Object tag = view.getTag();
        // Views without a Long tag, including a null tag, do nothing.
        if (tag != null && (tag instanceof Long))
        {
            (new DialogBuilder(owner.getContext())).setMessage(2131626317).setPositiveButton(2131624517, new DeleteConfirmListener(this, tag)).setNegativeButton(2131624176, null).show();
        }
    }
}
