/*
 * On click, always shows a yes/no dialog with a resource message and DeleteChatConfirmListener as
 * its button handler. Deletion starts only from that listener, not from this click.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

import jp.quatenex.line.android.common.view.CommonDialogs;

final class DeleteChatClickListener
    implements android.view.View.OnClickListener
{

    final ChatSettingsActivity activity;

    DeleteChatClickListener(ChatSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        ChatSettingsActivity settingsActivity = activity;
        CommonDialogs.showYesNoDialog(settingsActivity, null, settingsActivity.getString(2131165606), new DeleteChatConfirmListener(settingsActivity));
    }
}
