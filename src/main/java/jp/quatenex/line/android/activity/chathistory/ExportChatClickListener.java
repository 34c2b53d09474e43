/*
 * On click, calls the activity's deleteHistory and then records the export-chat tap for analytics,
 * in that order.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

import unnamed.AppContext;
import unnamed.TapAnalyticsEvent;

final class ExportChatClickListener
    implements android.view.View.OnClickListener
{

    final ChatSettingsActivity activity;

    ExportChatClickListener(ChatSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.deleteHistory();
        AppContext.getAnalytics().track(TapAnalyticsEvent.CHATSETTINGS_TAP_EXPORTCHAT);
    }
}
