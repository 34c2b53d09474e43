package unnamed;

/**
 * The chat in param1 was deleted on another device, so it is deleted here too.
 */
public final class SendChatRemovedHandler extends ChatEvent {
    public SendChatRemovedHandler() {
        super(BadgeItemKey.SEND_CHAT_REMOVED);
    }

    /** The removed chat's id. */
    public static String getMid(BadgeItem badgeItem) {
        return badgeItem.param1;
    }

    @Override
    protected final boolean process(BadgeItem badgeItem) {
        if (StringUtils.isNotEmpty(badgeItem.param1)) {
            ChatBo.deleteChat(badgeItem.param1);
        }
        return true;
    }
}
