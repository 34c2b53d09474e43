/*
 * Starts loading a chat from a request. The recent cache is cleared and the options menu closed
 * first. A null request or a null chatId finishes the activity. Any other request shows the
 * loading indicator and runs ChatHistoryLoadTask on a cached thread pool.
 */
package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.ChatCache;

public final class ChatHistoryRequestHandler
{

    final ChatHistoryActivity activity;

    public ChatHistoryRequestHandler(ChatHistoryActivity chathistoryactivity)
    {
        activity = chathistoryactivity;
    }

    protected final void handleRequest(ChatHistoryRequest chathistoryrequest)
    {
        loadRequest(chathistoryrequest);
    }

    protected final void loadRequest(ChatHistoryRequest chathistoryrequest)
    {
        // These two steps run before the request is checked, so they happen even when the activity
        // is then finished.
        ChatCache.getInstance().clearRecent();
        activity.closeOptionsMenu();
        if(chathistoryrequest == null)
        {
            activity.finish();
        } else
        if(chathistoryrequest.chatId == null)
        {
            activity.finish();
        } else
        {
            activity.loadingIndicator.show();
            ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(new ChatHistoryLoadTask(this, chathistoryrequest));
        }
    }
}
