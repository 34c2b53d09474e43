package unnamed;

/**
 * The user removes (leaves) a chat: the server is told, then the chat and its messages are deleted here.
 */
public final class SendChatRemovedEvent extends AsyncOperation
{
    public final String chatId;

    public SendChatRemovedEvent(String chatId, AsyncOperationCallback callback)
    {
        super(BadgeItemKey.SEND_CHAT_REMOVED, callback);
        this.chatId = chatId;
    }

    @Override
    protected final void onExecute()
    {
        ChatRecordRepository.getInstance().sendChatRemoved(getRequestId(), chatId, new TalkServiceCallback() {
            @Override
            public void onSuccess(Object result)
            {
                ChatBo.deleteChat(chatId);
                complete();
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                fail(throwable);
            }
        });
    }
}
