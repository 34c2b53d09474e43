/*
 * Handles the three badge broadcasts that MainTabController registers, reloading the Timeline
 * badge, the Timeline new-post state or the More badge.
 */
package jp.quatenex.line.android.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BadgeReceiver extends BroadcastReceiver
{
    final MainTabController controller;

    BadgeReceiver ( final MainTabController controller )
    {
        this.controller = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Intents without an action are ignored.
        if ((intent == null) || (intent.getAction() == null))
            return;
        String action = intent.getAction();
        if ("jp.quatenex.line.android.common.UPDATE_BADGE_OF_TIMELINE".equals(action))
        {
            // Both Timeline reloads pass reset=true only while the Timeline tab is current, and
            // false otherwise; the More badge is never reset from here.
            this.controller.setTimelineBadge(this.controller.currentTab == MainTab.TIMELINE);
        }
        else if ("jp.quatenex.line.android.common.UPDATE_NEWPOST_ICON_OF_TIMELINE".equals(action))
        {
            this.controller.setTimelineNewPost(this.controller.currentTab == MainTab.TIMELINE);
        }
        else if ("jp.quatenex.line.android.common.UPDATE_BADGE_OF_MOREMENU".equals(action))
        {
            this.controller.setMoreBadge(false);
        }
    }
}
