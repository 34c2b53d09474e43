/*
 * Runs on the main thread after a chat operation succeeds and applies the callback's settings in
 * order: hide the loading indicator, hide the overlay, clear refresh, then show the toast text if
 * there is any.
 */
package unnamed;

import android.widget.Toast;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;

final class SuccessNotifier implements Runnable {
    final ChatHistoryTaskCallback callback;
    final ChatEvent event;

    SuccessNotifier(ChatHistoryTaskCallback callback, ChatEvent event) {
        this.callback = callback;
        this.event = event;
    }

    @Override
    public final void run() {
        ChatHistoryActivity activity = ((ChatHistoryActivity) this.callback.activityRef.get());
        // Nothing runs when the activity was collected or is finishing by the time this executes.
        if ((activity != null) && (!activity.isFinishing())) {
            if (this.callback.dismissLoading) {
                activity.loadingIndicator.hide();
            }

            if (this.callback.hideOverlay) {
                activity.hideOverlay();
            }

            if (this.callback.clearRefresh) {
                activity.clearRefresh();
            }

            if (this.callback.toastMessage != null) {
                Toast.makeText(activity, this.callback.toastMessage, 1).show();
            }
        }
    }
}
