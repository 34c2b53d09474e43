/*
 * Reads the Friends tooltip confirmation flag off the main thread, stores it on the controller and
 * requests a show only when the flag is unset.
 */
package jp.quatenex.line.android.activity.main;

import unnamed.SettingKey;
import unnamed.SettingsStore;

final class TooltipCheckTask
  implements Runnable
{
  final TabTooltipController controller;
  final MainTab tab;

  TooltipCheckTask(TabTooltipController controller, MainTab tab)
  {
    this.controller = controller;
    this.tab = tab;
  }

  @Override
  public final void run()
  {
    this.controller.tooltipShown = SettingsStore.getInstance().getFlag(SettingKey.FRIENDS_TOOLTIP_IS_CONFIRMED);
    if (!this.controller.tooltipShown)
      this.controller.dispatch(1, this.tab);
  }
}
