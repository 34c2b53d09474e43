/*
 * Reports the outcome of an async chat operation to FailedChatRegistry under a fixed tag and
 * message. Success clears that pair's failure and failure records it; the event and throwable are
 * not used.
 */
package jp.quatenex.line.android.activity.chathistory;

import unnamed.ChatEvent;
import unnamed.AsyncOperationCallback;

final class TaggedCallback
    implements AsyncOperationCallback
{

    TaggedCallback(String tag, String message)
    {
        this.tag = tag;
        this.message = message;
    }

    @Override
    public final void onSuccess(ChatEvent chatevent)
    {
        FailedChatRegistry.getInstance().clearFailure(tag, message);
    }

    @Override
    public final void onFailure(ChatEvent chatevent, Throwable throwable)
    {
        FailedChatRegistry.getInstance().recordFailure(tag, message);
    }

    private final String tag;
    private final String message;
}
