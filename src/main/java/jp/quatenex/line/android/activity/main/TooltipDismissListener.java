/*
 * Drawer listener that confirms and hides the FRIEND tooltip as soon as the drawer starts sliding
 * or opens; closing and state changes do nothing.
 */
package jp.quatenex.line.android.activity.main;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import unnamed.AppContext;
import unnamed.SettingKey;

/**
 * ドロワーの開閉に合わせてツールチップを確認済みにするリスナ
 */
final class TooltipDismissListener
    implements DrawerLayout.DrawerListener
{
    final TabTooltip owner;

    TooltipDismissListener(TabTooltip owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onDrawerSlide(View panel, float slideOffset)
    {
        dismissTooltip();
    }

    @Override
    public final void onDrawerOpened(View panel)
    {
        dismissTooltip();
    }

    @Override
    public final void onDrawerClosed(View panel)
    {
    }

    @Override
    public final void onDrawerStateChanged(int newState)
    {
    }


    /**
     * ツールチップを確認済みにして隠す
     */
    private void dismissTooltip()
    {
        // Acts only while FRIEND is selected; tooltipShown makes sure the persistent flag is
        // written once, so later slide callbacks only hide the view again.
        switch (owner.selectedTab) {
        case FRIEND:
            if (!owner.tooltipShown) {
                owner.tooltipShown = true;
                AppContext.getFlagSettings().setTrue(SettingKey.FRIENDS_TOOLTIP_IS_CONFIRMED);
            }
            owner.hideTooltip(MainTab.FRIEND);
            break;
        }
    }
}
