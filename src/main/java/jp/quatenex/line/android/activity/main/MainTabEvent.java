package jp.quatenex.line.android.activity.main;

/**
 * Events sent through TabEventBus by the main tab bar.
 */
public enum MainTabEvent
{
    TAP_CHANGED,
    TAP_SELECTED,
    TOP_MENU_CANCELED
}
