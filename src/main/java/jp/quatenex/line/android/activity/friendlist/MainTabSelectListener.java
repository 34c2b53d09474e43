/*
 * Passes a re-tap of the friend tab to the activity's tabReselectListener. Only TAP_SELECTED
 * events whose tab argument is MainTab.FRIEND count, and only while the activity's isTabActive
 * flag is set. The arg parameter is ignored.
 */
package jp.quatenex.line.android.activity.friendlist;

import jp.quatenex.line.android.activity.main.MainTab;
import jp.quatenex.line.android.activity.main.MainTabEvent;
import jp.quatenex.line.android.activity.main.TabEventListener;

final class MainTabSelectListener implements TabEventListener {

    final FriendListActivity activity;

    MainTabSelectListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(MainTabEvent mainTabEvent, Object t, Object arg) {
        switch (mainTabEvent) {
            case TAP_SELECTED:
                MainTab mainTab = (MainTab) t;
                if (mainTab != null && mainTab.equals(MainTab.FRIEND) && this.activity.isTabActive) {
                    this.activity.tabReselectListener.onTabReselected();
                }
            default:
        }
    }
}
