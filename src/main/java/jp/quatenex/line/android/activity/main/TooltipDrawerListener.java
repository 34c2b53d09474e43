/*
 * Treats sliding or opening the account drawer as confirming the Friends tooltip, which stores the
 * flag and hides the tooltip; closing and state changes do nothing.
 */
package jp.quatenex.line.android.activity.main;

import android.view.View;

import unnamed.SettingKey;
import unnamed.SettingsStore;

final class TooltipDrawerListener
  implements android.support.v4.widget.DrawerLayout.DrawerListener
{
  final TabTooltipController controller;

  TooltipDrawerListener(TabTooltipController controller)
  {
    this.controller = controller;
  }

  private void markTooltipConfirmed()
  {
    // onDrawerSlide can fire many times during one drag; setting tooltipShown first makes the
    // store write and the hide happen once, and only while Friends is current.
    if ((this.controller.currentTab == MainTab.FRIEND) && (!this.controller.tooltipShown))
    {
      this.controller.tooltipShown = true;
      SettingsStore.getInstance().setFlag(SettingKey.FRIENDS_TOOLTIP_IS_CONFIRMED);
      this.controller.hideTooltip(MainTab.FRIEND);
    }
  }

  @Override
  public final void onDrawerStateChanged(int state)
  {
  }

  @Override
  public final void onDrawerOpened(View view)
  {
    markTooltipConfirmed();
  }

  @Override
  public final void onDrawerSlide(View view, float offset)
  {
    markTooltipConfirmed();
  }

  @Override
  public final void onDrawerClosed(View view)
  {
  }
}
