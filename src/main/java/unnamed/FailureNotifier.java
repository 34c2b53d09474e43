/*
 * Runs on the main thread after a failed chat operation. It hides the loading indicator when the
 * callback asks, shows an error dialog, then passes the event to the activity. Overlay, refresh
 * and toast settings are ignored on this path.
 */
package unnamed;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.util.ErrorDialogs;

final class FailureNotifier implements Runnable {
    final Throwable error;
    final ChatHistoryTaskCallback callback;
    final ChatEvent event;

    FailureNotifier(ChatHistoryTaskCallback callback, ChatEvent event, Throwable error) {
        this.callback = callback;
        this.event = event;
        this.error = error;
    }

    @Override
    public final void run() {
        ChatHistoryActivity activity = ((ChatHistoryActivity) this.callback.activityRef.get());
        // The activity is checked again because it may have finished after the post.
        if ((activity != null) && (!activity.isFinishing())) {
            if (this.callback.dismissLoading) {
                activity.loadingIndicator.hide();
            }

            // Any exception from building the dialog is swallowed so handleEvent still runs.
            try {
                ErrorDialogs.createErrorDialog(activity, this.error, null);
            } catch (Exception e) {
            }

            activity.handleEvent(this.event);
        }
    }
}
