/*
 * Closes the sticker preview when the grid's scroll state changes while the preview layout is
 * visible. It hides the layout, clears and disables previewActionButton, and calls
 * selectionListener's onDismiss. onScroll does nothing, so only changes of scroll state close the
 * preview.
 */
package jp.quatenex.line.android.customview;

import android.view.View;
import android.widget.AbsListView;

final class StickerGridScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    final StickerGridView owner;

    StickerGridScrollListener(StickerGridView stickergridview)
    {
        super();
        owner = stickergridview;
    }

    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
        StickerGridView stickergridview = owner;
        // Because visibility is checked first, onDismiss fires once per open preview, not on every
        // state change.
        if (stickergridview.previewLayout != null && stickergridview.previewLayout.getVisibility() == View.VISIBLE)
        {
            stickergridview.previewLayout.setVisibility(View.GONE);
            if (stickergridview.previewActionButton != null)
            {
                stickergridview.previewActionButton.setTag(null);
                stickergridview.previewActionButton.setEnabled(false);
            }
            if (stickergridview.selectionListener != null)
            {
                stickergridview.selectionListener.onDismiss();
                return;
            }
        }
    }
}
