package jp.quatenex.line.android.activity.main;

import android.view.View;

import unnamed.SettingKey;
import unnamed.SettingsStore;

final class TooltipDrawerListener
  implements android.support.v4.widget.k
{
  final TabTooltipController controller;

  TooltipDrawerListener(TabTooltipController controller)
  {
    this.controller = controller;
  }

  private void markTooltipConfirmed()
  {
    // Confirms at most once: tooltipShown blocks repeats, and it only applies while FRIEND is
    // current.
    if ((this.controller.currentTab == MainTab.FRIEND) && (!this.controller.tooltipShown))
    {
      this.controller.tooltipShown = true;
      SettingsStore.getInstance().setFlag(SettingKey.FRIENDS_TOOLTIP_IS_CONFIRMED);
      this.controller.hideTooltip(MainTab.FRIEND);
    }
  }

  @Override
  public final void a(int state)
  {
  }

  @Override
  public final void a(View view)
  {
    markTooltipConfirmed();
  }

  @Override
  public final void a(View view, float offset)
  {
    markTooltipConfirmed();
  }

  @Override
  public final void b(View view)
  {
  }
}
