/*
 * Reacts to a batch of updated badge items by working out which of the friend, chat and timeline
 * tab badges are affected, then asks MainTabsView to refresh each affected badge once. The key
 * sets on MainTabsView decide which tab an item belongs to, and one key may match several sets.
 */
package jp.quatenex.line.android.activity.main;

import java.util.List;

import unnamed.BadgeItem;
import unnamed.BadgeItemKey;
import unnamed.BatchingListener;

/**
 *
 * 更新されたバッジ項目に応じて各タブのバッジを更新する。
 *
 */
final class BadgeCountListener
    extends BatchingListener
{

    final MainTabsView tabs;

    BadgeCountListener(MainTabsView tabs, BadgeItemKey... keys)
    {
        super(keys);
        this.tabs = tabs;
    }

    @Override
    public final void onBatch(final List items)
    {
        // Each flag only goes from false to true, so a tab is refreshed at most once per batch;
        // five chat items in one batch still give a single updateChatBadge call.
        boolean friendMatch = false;
        boolean chatMatch = false;
        boolean timelineMatch = false;
        for (Object obj : items) {
            BadgeItem item = (BadgeItem) obj;
            final BadgeItemKey updatedKey = item != null ? item.type : null;
                // Null items and items without a type are skipped and do not count toward any tab.
                if (updatedKey == null) {
                    continue;
                }
                if (friendMatch == false && MainTabsView.FRIEND_BADGE_KEYS.contains(updatedKey)) {
                    friendMatch = true;
                }
                if (chatMatch == false && MainTabsView.CHAT_BADGE_KEYS.contains(updatedKey)) {
                    chatMatch = true;
                }
                if (timelineMatch == false && MainTabsView.TIMELINE_BADGE_KEYS.contains(updatedKey)) {
                    timelineMatch = true;
                }
                // Once all three tabs have matched, the rest of the batch cannot change the
                // result, so the loop stops early.
                if (friendMatch && chatMatch && timelineMatch) {
                    break;
                }
        }
        if (friendMatch) {
            tabs.updateFriendBadge(false);
        }
        if (chatMatch) {
            tabs.updateChatBadge();
        }
        if (timelineMatch) {
            tabs.updateTimelineBadge(false);
        }
    }
}
