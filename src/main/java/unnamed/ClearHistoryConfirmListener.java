/*
 * On confirmation, logs a stats event and starts ClearChatHistoryTask. It does so only when a last
 * message key exists and no clear is already running.
 */
package unnamed;

import android.content.DialogInterface;

final class ClearHistoryConfirmListener
        implements DialogInterface.OnClickListener
{
    final ChatSettingsFragment fragment;

    ClearHistoryConfirmListener(ChatSettingsFragment paramChatSettingsFragment)
    {
        this.fragment = paramChatSettingsFragment;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        StatsUtil.newBuilder(EventName.SETTINGS_CONFIRM_CLEAR_CHAT_HISTORY_IN_CHAT_ROOM_SETTINGS).send();
        new ChatBo();
        String str = ChatBo.getLastMessageKey();
        // The empty-key check comes first, so with no last message key the flag is never set.
        // getAndSet(true) claims the flag atomically, and the task clears it in onPostExecute.
        if ((StringUtils.isNotEmpty(str)) && (!this.fragment.clearInProgress.getAndSet(true)))
            new ClearChatHistoryTask(this.fragment).execute(new Void[0]);
    }
}
