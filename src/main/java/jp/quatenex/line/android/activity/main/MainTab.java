/*
 * The fixed set of main tabs, each with a label string, a position index and the activity class it
 * shows. Tabs can be found by label (which toString also returns), by index through the ordinal,
 * or as the tab whose index is 0. An empty or unknown label gives MORE, and an out-of-range index
 * gives null.
 */
package jp.quatenex.line.android.activity.main;

import jp.quatenex.line.android.activity.chatlist.ChatListActivity;
import jp.quatenex.line.android.activity.friendlist.FriendListActivity;
import jp.quatenex.line.android.activity.moremenu.MoreMenuActivity;
import jp.quatenex.line.android.activity.timeline.TimeLineActivity;

import unnamed.StringUtils;

public enum MainTab
{
    FRIEND("friend", 0, FriendListActivity.class),
    TALK("chat", 1, ChatListActivity.class),
    TIMELINE("timeline", 2, TimeLineActivity.class),
    MORE("more", 3, MoreMenuActivity.class);


    private final String label;

    private final Class activityClass;

    private final int index;
    /**
     * fromLabel returns this for an empty or unknown label, so an unrecognised label selects MORE
     * rather than the index-0 tab.
     */
    public static final MainTab defaultTab = MORE;


    MainTab(String tabLabel, int myindex, Class activityClass)
    {
        label = tabLabel;
        index = myindex;
        this.activityClass = activityClass;
    }

    public final Class getActivityClass() {
        return activityClass;
    }

    public final int getIndex()
    {
        return index;
    }

    public static final MainTab fromLabel(String tabLabel)
    {
        if (StringUtils.isNotEmpty(tabLabel)) {
            for (MainTab tab : values()) {
                if (tab.label.equals(tabLabel)) {
                    return tab;
                }
            }
        }
        return defaultTab;
    }

    /**
     * Looks up by ordinal, not the index field; the two agree only because the constants are
     * declared in index order. fromIndex(4) and fromIndex(-1) both return null.
     */
    public static final MainTab fromIndex(int tabIndex)
    {
        try {
            return values()[tabIndex];
        } catch (Exception e) {
        } 
        return null;
    }

    /**
     * Scans for index 0 instead of taking the first constant, so it follows the index field; it
     * returns null if no tab has index 0.
     */
    public static final MainTab getFirst()
    {
        for (MainTab tab : values()) {
            if (tab.index == 0) {
                return tab;
            }
        }
        return null;
    }

    @Override
    public final String toString()
    {
        return label;
    }
}
