/*
 * Saves a chosen send option as the default for its chat kind, then records it as the controller's
 * selectedOption; SendOptionClickListener runs it on a cached thread pool.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.AppContext;
import unnamed.AppSettingKey;
import unnamed.ChatType;

final class SendOptionRunnable implements Runnable
{
    final SendOptionClickListener owner;
    final SendOption option;

    SendOptionRunnable(final SendOptionClickListener owner, final SendOption option)
    {
        this.owner = owner;
        this.option = option;
    }

    public final void run()
    {
        // When no chatType is known, nothing is saved and selectedOption is left unchanged.
        if (this.owner.owner.chatType != null)
        {
            AppSettingKey userSettingKey = null;
            // SINGLE chats use the single-chat key, and every other chat type shares the group
            // key.
            if (this.owner.owner.chatType.equals(ChatType.SINGLE))
            {
                userSettingKey = AppSettingKey.CHATROOM_DEFAULT_SEND_SINGLE;
            }
            else
            {
                userSettingKey = AppSettingKey.CHATROOM_DEFAULT_SEND_GROUP;
            }

            AppContext.settings().putString(userSettingKey, this.option.getLabel());
            this.owner.owner.selectedOption = this.option;
        }
    }
}
