package unnamed;

/**
 * The talk service calls on contacts and messages that tasks make by request id. The contact
 * calls go to the talk client (ChatRecordRepository); the others fail: blocking calls throw,
 * asynchronous ones report the failure to their callback.
 */
public final class ServiceClient {

    private static void fail(TalkServiceCallback callback) {
        if (callback != null) {
            callback.onFailure(new ClientException());
        }
    }

    public final void fetchContact(String mid, TalkServiceCallback callback) {
        ChatRecordRepository.getInstance().fetchContact(mid, callback);
    }

    public final RemoteContact getContact(String mid) throws ServiceException {
        return ChatRecordRepository.getInstance().getContact(mid);
    }

    public final void unblockContact(int requestId, String mid, TalkServiceCallback callback) {
        ChatRecordRepository.getInstance().unblockContact(requestId, mid, callback);
    }

    public final void unblockRecommendedContact(int requestId, String mid, TalkServiceCallback callback) {
        fail(callback);
    }

    public final void sendMessage(int requestId, ServerChatMessage message, TalkServiceCallback callback) {
        fail(callback);
    }
}
