/*
 * On click, shows a yes/no dialog whose handler is DeleteAllChatConfirmListener, but only when the
 * activity's tempFile is set, which LoadBackupFileTask does when it finds a backup file. The tap
 * is tracked for analytics on every click, whether or not the dialog appears.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

import jp.quatenex.line.android.common.view.CommonDialogs;

import unnamed.AppContext;
import unnamed.TapAnalyticsEvent;

final class DeleteAllChatClickListener
    implements android.view.View.OnClickListener
{

    final ChatSettingsActivity activity;

    DeleteAllChatClickListener(ChatSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        ChatSettingsActivity settingsActivity = activity;
        if(settingsActivity.tempFile != null)
            CommonDialogs.showYesNoDialog(settingsActivity, null, settingsActivity.getString(2131165603), new DeleteAllChatConfirmListener(settingsActivity));
        AppContext.getAnalytics().track(TapAnalyticsEvent.CHATSETTINGS_TAP_DELETEALLCHAT);
    }
}
