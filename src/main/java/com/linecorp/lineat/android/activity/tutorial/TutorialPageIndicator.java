/*
 * Shows one centered dot view per page and marks the current page with the selected state. All
 * dots fade out as the pager scrolls from the second-to-last page toward the last, and they are
 * set fully transparent when the last page becomes current. setPageCount must run before
 * setCurrentPage or onPageScrolled, because pageViews is null until then.
 */
package com.linecorp.lineat.android.activity.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TutorialPageIndicator extends LinearLayout
{
    private int pageCount;
    /**
     * -1 means no dot has been selected yet, so there is no previous dot to deselect.
     */
    private int currentPage = -1;
    private ImageView[] pageViews;

    public TutorialPageIndicator(final Context context)
    {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public TutorialPageIndicator(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setPageCount(final int pageCount)
    {
        // Re-inflates only when the count changes; calling again with the same count keeps the
        // existing dots.
        if (this.pageCount != pageCount) {
            this.pageCount = pageCount;

            removeAllViews();

            final LayoutInflater inflater = LayoutInflater.from(getContext());
            pageViews = new ImageView[pageCount];

            for (int i = 0; i < pageCount; i++) {
                // インジケータ用のViewを生成して追加する
                pageViews[i] = (ImageView) inflater.inflate(2130903657, null, false);
                addView(pageViews[i]);
            }
        }
    }

    /**
     * インジケータに現在のページを設定します。
     */
    public void setCurrentPage(final int currentPage)
    {
        if (this.currentPage != currentPage) {
            final int lastPage = this.currentPage;
            this.currentPage = currentPage;

            // 現在のページ、前のページの選択状態を更新
            if (lastPage != -1) {
                pageViews[lastPage].setSelected(false);
            }
            // currentPage must lie in 0 to pageCount - 1, or the array access throws.
            pageViews[currentPage].setSelected(true);

            // 最終ページがセットされた時にはインジケータを非表示にする
            final boolean setLastPage = (currentPage == pageCount - 1);
            // Nothing here restores the alpha when leaving the last page; that happens through
            // onPageScrolled at the second-to-last position.
            if (setLastPage) {
                setIndicatorAlpha(0);
            }
        }
    }

    /**
     * 最終ページの手前からのスクロール量に応じてインジケータをフェードアウトさせます。
     */
    public final void onPageScrolled(final int position, final float positionOffset)
    {
        // With five pages this matches position 3: an offset of 0 gives alpha 255 and an offset of
        // 0.5 gives 127.
        if (position == pageCount - 1 - 1) {
            setIndicatorAlpha((int) (255 * (1.0f - positionOffset)));
        }
    }

    private void setIndicatorAlpha(final int i)
    {
        for (ImageView imageView : pageViews) {
            // Uses ImageView.setAlpha(int), on a 0 to 255 scale.
            imageView.setAlpha(i);
        }
    }
}
