/*
 * Loads a chat message in the background and, back on the UI thread, shows it in the new-message
 * bar when the user may not see it. The id comes from the chat request's chat id through ChatBo,
 * and the message is then loaded by that id. Any failure yields null.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.os.AsyncTask;

import jp.quatenex.line.android.model.ChatMessage;

import unnamed.ChatBo;

final class NewMessageBarCheckTask extends AsyncTask
{
    final ChatHistoryActivity activity;
    final long chatId;

    NewMessageBarCheckTask(ChatHistoryActivity activity)
    {
        this.activity = activity;
        // Always -1, so the id is always looked up from the room's chat id.
        chatId = -1;
    }

    private ChatMessage loadChatModel()
    {
        try {
            long localChatId;
            if (chatId > 0) {
                localChatId = chatId;
            } else {
                // A null or non-positive id leaves the result null.
                Long queryChatId = ChatBo.getMessageIdByMid(activity.chatRequest.chatId);
                if (queryChatId == null) {
                    localChatId = -1;
                } else {
                    localChatId = queryChatId;
                }
            }
            if (localChatId > 0) {
                return ChatBo.getMessageById(Long.valueOf(localChatId));
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return loadChatModel();
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // The bar is skipped when the activity is finishing, has no contents view or no current
        // chat, or when the last row is visible while the activity is active. It also needs a
        // non-null message and a current chat that is not loading.
        ChatMessage message = (ChatMessage) result;
        if (activity.isFinishing()) {
            return;
        }
        if (activity.contentsView == null) {
            return;
        }
        if (ChatHistoryManager.getCurrent() == null) {
            return;
        }
        if (activity.contentsView.isLastItemVisible() && activity.isActive()) {
            return;
        }
        if (!ChatHistoryManager.getCurrent().loading.get() && message != null) {
            activity.newMessageBar.bind(true, message);
        }
    }
}
