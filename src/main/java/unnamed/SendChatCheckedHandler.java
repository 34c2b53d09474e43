package unnamed;

/**
 * The chat in param1 was read on another device, so it is marked read here too.
 */
public final class SendChatCheckedHandler extends ChatEvent {
    public SendChatCheckedHandler() {
        super(BadgeItemKey.SEND_CHAT_CHECKED);
    }

    @Override
    protected final boolean process(BadgeItem badgeItem) {
        if (StringUtils.isNotEmpty(badgeItem.param1)) {
            ChatDao.markChatRead(badgeItem.param1, true);
        }
        return true;
    }
}
