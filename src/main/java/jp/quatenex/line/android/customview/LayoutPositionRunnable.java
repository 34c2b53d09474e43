/*
 * Reads the preview view's current left and top margins and passes them back to movePreview, so
 * the preview is repositioned at the place it already holds.
 */
package jp.quatenex.line.android.customview;

import android.widget.RelativeLayout;

final class LayoutPositionRunnable
    implements Runnable
{
    final StickerGridView gridView;

    LayoutPositionRunnable(final StickerGridView view)
    {
        this.gridView = view;
    }

    @Override
    public final void run()
    {
        // Assumes the preview sits in a RelativeLayout; other layout params would fail the cast.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.gridView.previewView.getLayoutParams();
        this.gridView.movePreview(layoutParams.leftMargin, layoutParams.topMargin);
    }
}
