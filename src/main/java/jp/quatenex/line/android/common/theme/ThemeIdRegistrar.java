/*
 * Registers the built-in view id lists for eight ThemeKeys with ThemeManager, and VIEW_COMMON and
 * MAIN_VIEW_COMMON share one list. registerType skips a key that already has meta info, so entries
 * already in the map stay as they are. The calls need ThemeManager's map to exist first, which
 * applyThemePackage arranges before it can reach this method.
 */
package jp.quatenex.line.android.common.theme;

import unnamed.ViewResourceIds;

public final class ThemeIdRegistrar
{
    public static void registerViewIds()
    {
        ThemeManager.registerType(ThemeKey.VIEW_COMMON, ViewResourceIds.thk_view_common_ids);
        ThemeManager.registerType(ThemeKey.MAIN_VIEW_COMMON, ViewResourceIds.thk_view_common_ids);
        ThemeManager.registerType(ThemeKey.NAVIGATION_BAR, ViewResourceIds.thk_navigationbar_ids);
        ThemeManager.registerType(ThemeKey.NAVIGATION_BAR_ICON, ViewResourceIds.thk_navigationbar_icon_ids);
        ThemeManager.registerType(ThemeKey.NAVIGATION_BAR_WHITE, ViewResourceIds.thk_navigationbar_white_ids);
        ThemeManager.registerType(ThemeKey.NAVIGATION_BAR_WHITE_ICON, ViewResourceIds.thk_navigationbar_white_icon_ids);
        ThemeManager.registerType(ThemeKey.PASSCOCE, ViewResourceIds.thk_passcode_ids);
        ThemeManager.registerType(ThemeKey.PASSCOCE_NUMBERS, ViewResourceIds.thk_passcode_numbers_ids);
    }
}
