/*
 * Runnable that writes chat settings through the activity's static chatBo. It writes the name when
 * updateName is true and the flag when chatFlag is non-null, so either update can be skipped on
 * its own.
 */
package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.common.ApplicationHolder;

final class PrefsUpdateTask implements Runnable {
    final ChatHistoryActivity activity;
    final boolean updateName;
    final String chatId;
    final String chatName;
    final Boolean chatFlag;

    PrefsUpdateTask(ChatHistoryActivity activity2, boolean updateName, String chatId, String chatName, Boolean chatFlag) {
        this.activity = activity2;
        this.updateName = updateName;
        this.chatId = chatId;
        this.chatName = chatName;
        this.chatFlag = chatFlag;
    }

    @Override
    public final void run() {
        ApplicationHolder.getApplication();
        if (this.updateName) {
            ChatHistoryActivity.chatBo.setChatName(this.chatId, this.chatName);
        }
        // A null Boolean means the flag is left unchanged, a case a primitive boolean could not
        // express.
        if (this.chatFlag != null) {
            ChatHistoryActivity.chatBo.setChatFlag(this.chatId, this.chatFlag.booleanValue());
        }
    }
}
