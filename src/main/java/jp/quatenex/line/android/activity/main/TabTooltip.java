/*
 * Tracks the selected main tab and shows a first-use tooltip over the FRIEND tab. setTab hides the
 * previous tab's tooltip; then, for FRIEND and unless the tooltip is already confirmed, it starts
 * TooltipShowTask on a background pool. All view work goes through a lazily created
 * TabChangeHandler on the main thread.
 */
package jp.quatenex.line.android.activity.main;

import android.view.View;
import android.view.ViewGroup;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

/**
 * タブのツールチップ表示を管理する。
 *
 */
public final class TabTooltip
{
    private TabChangeHandler handler;
    ViewGroup container;
    View tooltipView;

    /**
     * Becomes true once the tooltip is confirmed; TooltipShowTask sets it from the stored flag,
     * and the click and drawer listeners set it directly.
     */
    boolean tooltipShown = false;
    MainTab selectedTab;

    /**
     * @param container
     *      ツールチップを追加するコンテナ
     */
    public TabTooltip(ViewGroup container)
    {
        this.container = container;
    }

    /**
     * 選択タブを設定し、未確認ならツールチップを表示する。
     * @param tab
     *      選択されたタブ
     */
    public final void setTab(final MainTab tab)
    {
        // 前のタブのツールチップを隠す
        if (selectedTab != null) {
            postEvent(TabChangeHandler.HIDE_TOOLTIP, selectedTab);
        }
        this.selectedTab = tab;

        // tab must not be null, because a switch on a null enum throws.
        switch (tab) {
        case FRIEND:
            if (!tooltipShown) {
                ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(new TooltipShowTask(this, tab));
            }
            break;
        default:
            // no-op
            break;
        }
    }

    final void hideTooltip(MainTab targetTab)
    {
        // Hides only while targetTab is still the selected tab and the overlay has been created.
        if (selectedTab == targetTab && tooltipView != null) {
            tooltipView.setVisibility(View.GONE);
        }
    }

    final void postEvent(int eventType, MainTab targetTab)
    {
        // The handler is created on first use, with the second check under the lock so that only
        // one instance is kept.
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    handler = new TabChangeHandler(this);
                }
            }
        }
        handler.post(eventType, targetTab);
    }
}
