/*
 * Retry handler that reloads the grid's adapter with the package id, index and type the adapter
 * recorded from its last load.
 */
package jp.quatenex.line.android.customview;

import android.view.View;

final class RetryClickListener
    implements View.OnClickListener
{
    final StickerGridView gridView;

    RetryClickListener(final StickerGridView view)
    {
        this.gridView = view;
    }

    @Override
    public final void onClick(View view)
    {
        StickerListAdapter adapter = this.gridView.adapter;
        adapter.load(adapter.lastPackageId, adapter.lastIndex, adapter.lastType);
    }
}
