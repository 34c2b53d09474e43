/*
 * Starts background contact operations for a chat message from the chat history screen. Each
 * public method shows the activity's loading indicator and builds a ChatHistoryTaskCallback whose
 * toast text embeds the message body. It also sets which screen updates the callback's notifier
 * will run, then hands a task carrying the message's name to the shared AsyncTaskRunner. For each
 * method but sendTask, a null activity or message makes it do nothing, so the indicator is not
 * shown.
 */
package unnamed;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.common.ApplicationHolder;

public final class ChatHistoryShareHelper {
    public static final void sendFile(ChatHistoryActivity activity, ChatMessage message) {
        // Same task as forwardFile, but with hideOverlay on.
        ChatHistoryShareHelper.startSend(activity, message, true);
    }

    public static final void forwardFile(ChatHistoryActivity activity, ChatMessage message) {
        ChatHistoryShareHelper.startSend(activity, message, false);
    }

    /**
     * dismissLoading keeps its constructor value of true, so the success or failure notifier hides
     * the indicator shown here; clearRefresh is set on both paths through this method.
     */
    private static final void startSend(ChatHistoryActivity activity, ChatMessage message, boolean hideOverlay) {
        if ((activity != null) && (message != null)) {
            activity.loadingIndicator.show();
            ChatHistoryTaskCallback callback = new ChatHistoryTaskCallback(activity);
            callback.toastMessage = ApplicationHolder.getApplication().getString(2131165580, ChatHistoryShareHelper.describeFile(message));
            callback.clearRefresh = true;
            callback.hideOverlay = hideOverlay;
            String name = message.getName();
            AsyncTaskRunner.getInstance().execute(new AddContactTask(name, null, callback));
        }
    }

    public static final void sendWithNotice(ChatHistoryActivity activity, ChatMessage message) {
        if ((activity != null) && (message != null)) {
            activity.loadingIndicator.show();
            ChatHistoryTaskCallback callback = new ChatHistoryTaskCallback(activity);
            callback.toastMessage = ApplicationHolder.getApplication().getString(2131166716, ChatHistoryShareHelper.describeFile(message));
            callback.clearRefresh = false;
            callback.hideOverlay = false;
            // Runs a BlockContactOperation; unlike startSend it leaves the overlay and refresh
            // off.
            ChatHistoryShareHelper.sendTask(message.getName(), callback);
        }
    }

    /**
     * Does no null checks and shows no indicator; the callback is used as given.
     */
    public static final void sendTask(String name, ChatHistoryTaskCallback callback) {
        AsyncTaskRunner.getInstance().execute(new BlockContactOperation(name, callback));
    }

    public static final void sendWithProgress(ChatHistoryActivity activity, ChatMessage message) {
        if ((activity != null) && (message != null)) {
            activity.loadingIndicator.show();
            ChatHistoryTaskCallback callback = new ChatHistoryTaskCallback(activity);
            callback.toastMessage = ApplicationHolder.getApplication().getString(2131166975, ChatHistoryShareHelper.describeFile(message));
            callback.clearRefresh = false;
            callback.hideOverlay = true;
            String name = message.getName();
            // Turns hideOverlay on but leaves refresh off.
            AsyncTaskRunner.getInstance().execute(new UnblockContactTask(name, callback));
        }
    }

    /**
     * Returns the message body, or a fixed resource string for a null message.
     */
    private static final String describeFile(ChatMessage message) {
        String description;
        if (message == null) {
            description = ApplicationHolder.getApplication().getString(2131167421);
        } else {
            description = message.getBody();
        }

        return description;
    }
}
