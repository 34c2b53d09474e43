/*
 * Handles a check change by flipping the activity's showMember flag, notifying
 * ChatHistoryActivity, then storing the new value with ChatBo.setChatFlag for the chat id.
 * isChecked is not read, so each event toggles the flag once.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.widget.CompoundButton;

import unnamed.ChatBo;

final class ChatSettingsCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final ChatSettingsActivity activity;

    ChatSettingsCheckedListener(ChatSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        activity.showMember = !activity.showMember;
        ChatHistoryActivity.notifyChatSettingsChanged();
        ChatBo.setChatFlag(activity.chatId, activity.showMember);
    }
}
