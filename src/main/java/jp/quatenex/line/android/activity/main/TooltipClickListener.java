/*
 * Handles a click on the FRIEND tooltip text: it marks the tooltip confirmed both in memory and in
 * the persistent flag setting, writing the flag only on the first click, then hides the tooltip.
 */
package jp.quatenex.line.android.activity.main;

import android.view.View;

import unnamed.AppContext;
import unnamed.SettingKey;

final class TooltipClickListener
        implements android.view.View.OnClickListener
{
    final TabTooltip owner;

    TooltipClickListener(TabTooltip owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        if (!owner.tooltipShown) {
            owner.tooltipShown = true;
            AppContext.getFlagSettings().setTrue(SettingKey.FRIENDS_TOOLTIP_IS_CONFIRMED);
        }
        owner.hideTooltip(MainTab.FRIEND);
    }
}
