/*
 * Shows the confirm dialog for SEND_MESSAGE_NOT_PERMITTED_FROM_LINE_AT on the UI thread and stores
 * it in the manager's dialog field. The finishing and already-showing checks are repeated because
 * the state can change between scheduling and running.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.app.Activity;

import unnamed.CommonDialogs;

final class NotPermittedFromLineAtRunnable implements Runnable {
    final ChatSendErrorDialogManager manager;
    final Activity activity;

    NotPermittedFromLineAtRunnable(ChatSendErrorDialogManager chatSendErrorDialogManager, Activity activity) {
        this.manager = chatSendErrorDialogManager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing() && (this.manager.dialog == null || !this.manager.dialog.isShowing())) {
            this.manager.dialog = CommonDialogs.showConfirmDialog(this.activity, 2131166093, null);
        }
    }
}
