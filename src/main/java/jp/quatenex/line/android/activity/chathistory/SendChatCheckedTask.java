package jp.quatenex.line.android.activity.chathistory;

import unnamed.AsyncOperation;
import unnamed.BadgeItem;
import unnamed.BadgeItemKey;
import unnamed.ChatRecordRepository;
import unnamed.AsyncOperationCallback;
import unnamed.TalkServiceCallback;

/**
 * Tells the server a chat was read up to a message; the outcome goes to the given callback.
 */
final class SendChatCheckedTask extends AsyncOperation implements TalkServiceCallback
{
    private final String chatId;
    private final String messageId;

    SendChatCheckedTask(String chatId, String messageId, AsyncOperationCallback callback)
    {
        super(BadgeItemKey.SEND_CHAT_CHECKED, callback);
        this.chatId = chatId;
        this.messageId = messageId;
    }

    @Override
    protected final boolean process(BadgeItem item)
    {
        return true;
    }

    @Override
    protected final void execute()
    {
        ChatRecordRepository.getInstance().sendChatChecked(getSequence(), chatId, messageId, this);
    }

    @Override
    public final void onSuccess(Object result)
    {
        onCompleted();
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        onFailed(throwable);
    }
}
