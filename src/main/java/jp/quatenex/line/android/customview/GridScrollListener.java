package jp.quatenex.line.android.customview;

import android.widget.AbsListView;

final class GridScrollListener
    implements AbsListView.OnScrollListener
{
    final StickerGridView gridView;

    GridScrollListener(final StickerGridView view)
    {
        this.gridView = view;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    /**
     * Any scroll state change closes an open preview. It hides the preview, clears and disables
     * the preview button, and reports onCleared.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Visibility 0 is VISIBLE, so onCleared fires only when a preview was actually open.
        if ((this.gridView.previewLayout != null) && (this.gridView.previewLayout.getVisibility() == 0))
        {
            this.gridView.previewLayout.setVisibility(8);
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
