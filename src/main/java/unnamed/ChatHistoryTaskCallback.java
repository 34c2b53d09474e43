/*
 * Carries the result of an asynchronous chat operation back to the chat history screen. The caller
 * sets the flags and toast text before the task runs. SuccessNotifier or FailureNotifier reads
 * them after onSuccess or onFailure posts it to the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;

public class ChatHistoryTaskCallback implements AsyncOperationCallback {
    /**
     * Read only on success, where it makes the activity hide its overlay.
     */
    boolean hideOverlay;
    final WeakReference activityRef;
    boolean clearRefresh;
    String toastMessage;
    /**
     * True by default; both notifiers hide the loading indicator when it is set.
     */
    boolean dismissLoading;

    public ChatHistoryTaskCallback(ChatHistoryActivity activity) {
        super();
        this.dismissLoading = true;
        this.toastMessage = null;
        this.hideOverlay = false;
        this.clearRefresh = false;
        this.activityRef = new WeakReference(activity);
    }

    public final void setToastMessage(String message) {
        this.toastMessage = message;
    }

    public final void disableOverlay() {
        this.hideOverlay = true;
    }

    public final void disableRefresh() {
        this.clearRefresh = true;
    }

    /**
     * Alive means still referenced and not finishing; the notifiers check again on the main thread
     * because the activity can finish after the post.
     */
    private boolean isActivityAlive() {
        ChatHistoryActivity activity = ((ChatHistoryActivity) this.activityRef.get());
        boolean alive = activity == null ? false : activity.isFinishing() ? false : true;
        return alive;
    }

    @Override
    public final void onSuccess(ChatEvent event) {
        if (this.isActivityAlive()) {
            new Handler(Looper.getMainLooper()).post(new SuccessNotifier(this, event));
        }

        return;
    }

    @Override
    public final void onFailure(ChatEvent event, Throwable error) {
        if (this.isActivityAlive()) {
            new Handler(Looper.getMainLooper()).post(new FailureNotifier(this, event, error));
        }

        return;
    }
}
