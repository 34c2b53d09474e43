/*
 * Runnable posted by ChatHistoryLoadCallback.onError. On the handler thread, and only while the
 * activity is not finishing, it reloads the list, scrolls to the bottom and shows an error dialog
 * for the exception.
 */
package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.util.ErrorDialogs;

final class LoadErrorTask implements Runnable {
    final ChatHistoryLoadCallback parent;
    final Exception error;

    LoadErrorTask(ChatHistoryLoadCallback parent2, Exception error2) {
        this.parent = parent2;
        this.error = error2;
    }

    @Override
    public final void run() {
        if (!this.parent.activity.isFinishing()) {
            this.parent.activity.listView.reload();
            this.parent.activity.listView.setPositionToBottom(2);
            ErrorDialogs.createErrorDialog(this.parent.activity, this.error, null);
        }
    }
}
