/*
 * Scrolls the strip to its currently selected item view, doing nothing when none is selected; the
 * selection is read when the runnable runs, not when it is created.
 */
package jp.quatenex.line.android.customview;

final class ScrollToSelectedRunnable
    implements Runnable
{
    final SticonPackagesHorizontalScrollView scrollView;

    ScrollToSelectedRunnable(final SticonPackagesHorizontalScrollView scrollView)
    {
        this.scrollView = scrollView;
    }

    @Override
    public final void run()
    {
        if (this.scrollView.selectedItemView != null)
            this.scrollView.scrollToItem(this.scrollView.selectedItemView);
    }
}
