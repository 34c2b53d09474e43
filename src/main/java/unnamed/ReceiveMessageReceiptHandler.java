package unnamed;

/**
 * The other user read messages up to the one named in param2; that message is marked read.
 */
public final class ReceiveMessageReceiptHandler extends ChatEvent {
    public ReceiveMessageReceiptHandler() {
        super(BadgeItemKey.RECEIVE_MESSAGE_RECEIPT);
    }

    /** The local message a receipt's param2 names, as process marks it. */
    public static Long toMessageId(String param2) {
        return ChatBo.getMessageIdByMid(param2);
    }

    @Override
    protected final boolean process(BadgeItem badgeItem) {
        Long messageId = toMessageId(badgeItem.param2);
        if (messageId != null) {
            ChatBo.updateMessageFlags(messageId, 1, 1);
        }
        return true;
    }
}
