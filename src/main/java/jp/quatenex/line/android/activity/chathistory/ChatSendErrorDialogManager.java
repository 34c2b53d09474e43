package jp.quatenex.line.android.activity.chathistory;

import android.app.Activity;

import java.lang.ref.WeakReference;

import unnamed.CommonDialog;
import unnamed.ServiceErrorCode;

/**
 * Manages the dialogs that open when sending a chat message fails.
 * This class opens a dialog only when the registered activity is alive and the chat is the current one.
 */
public final class ChatSendErrorDialogManager {
    /**
     * One shared instance. The activity is held weakly, so a finished activity can still be
     * collected.
     */
    private static final ChatSendErrorDialogManager instance = new ChatSendErrorDialogManager();
    private WeakReference activityRef;
    CommonDialog dialog;

    private ChatSendErrorDialogManager() {
    }

    public static ChatSendErrorDialogManager getInstance() {
        return instance;
    }

    /**
     * Invoke this method and register the activity before showSendRestriction method is called.
     *
     * @param activity parent activity
     */
    public final void setActivity(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    public final void dismissDialog() {
        CommonDialog commonDialog = this.dialog;
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // Clears the activity as well, so showSendRestriction does nothing until setActivity is
        // called again.
        this.activityRef = null;
    }

    public final void showSendRestriction(String chatId, ServiceErrorCode errorCode2) {
        Activity activity = this.activityRef == null ? null : (Activity) this.activityRef.get();
        // Shows nothing for a gone or finishing activity, a null code, an already showing dialog,
        // or a chat that is not current.
        if (activity != null && !activity.isFinishing() && errorCode2 != null && (this.dialog == null || !this.dialog.isShowing()) && ChatHistoryManager.isCurrentChat(chatId)) {
            switch (errorCode2) {
                case SEND_MESSAGE_NOT_PERMITTED_FROM_LINE_AT:
                    // The dialog is built on the UI thread. The runnable repeats these checks
                    // because state can change before it runs.
                    activity.runOnUiThread(new NotPermittedFromLineAtRunnable(this, activity));
                    return;
                case SEND_MESSAGE_NOT_PERMITTED_WHILE_AUTO_REPLY:
                    activity.runOnUiThread(new NotPermittedAutoReplyRunnable(this, activity));
                    return;
                // Other error codes show no dialog.
                default:
                    return;
            }
        }
    }
}
