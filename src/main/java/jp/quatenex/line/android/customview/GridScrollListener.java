/*
 * Closes the sticker grid's preview whenever the grid's scroll state changes: the preview layout
 * is hidden, the preview button loses its tag and is disabled, and the item listener is told the
 * selection was cleared.
 */
package jp.quatenex.line.android.customview;

import android.view.View;
import android.widget.AbsListView;

final class GridScrollListener
    implements AbsListView.OnScrollListener
{
    final StickerGridView gridView;

    GridScrollListener(final StickerGridView view)
    {
        this.gridView = view;
    }

    /**
     * Scroll position is ignored; only changes of scroll state close the preview.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // onCleared fires only when a preview was actually open.
        if ((this.gridView.previewLayout != null) && (this.gridView.previewLayout.getVisibility() == View.VISIBLE))
        {
            this.gridView.previewLayout.setVisibility(View.GONE);
            // The null checks let this run before the button or the item listener has been set.
            if (this.gridView.previewButton != null)
            {
                this.gridView.previewButton.setTag(null);
                this.gridView.previewButton.setEnabled(false);
            }
            if (this.gridView.stickerItemListener != null)
                this.gridView.stickerItemListener.onCleared();
        }
    }
}
