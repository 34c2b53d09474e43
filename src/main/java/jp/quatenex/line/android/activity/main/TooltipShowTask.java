/*
 * Background task that loads the persistent confirmed flag into the owner and, if the tooltip is
 * not yet confirmed, posts SHOW_TOOLTIP for its tab; TabChangeHandler moves that event to the main
 * thread.
 */
package jp.quatenex.line.android.activity.main;

import unnamed.AppContext;
import unnamed.SettingKey;

/**
 * ツールチップ表示タスク
 */
final class TooltipShowTask
    implements Runnable
{
    final TabTooltip owner;
    final MainTab tab;

    TooltipShowTask(TabTooltip owner, MainTab tab)
    {
        this.owner = owner;
        this.tab = tab;
    }

    @Override
    public final void run()
    {
        owner.tooltipShown = AppContext.getFlagSettings().isTrue(SettingKey.FRIENDS_TOOLTIP_IS_CONFIRMED);
        if (!owner.tooltipShown) {
            owner.postEvent(TabChangeHandler.SHOW_TOOLTIP, tab);
        }
    }
}
