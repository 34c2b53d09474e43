/*
 * Removes local traces of a user who unregistered: the chat for the mid in param1 is deleted and
 * its cache entry evicted. An empty mid is only logged, and true is returned either way.
 */
package unnamed;

public final class UnregisterUserHandler extends ChatEvent {
    private static final ChatService userCache = new ChatService();

    public UnregisterUserHandler() {
        super(BadgeItemKey.NOTIFIED_UNREGISTER_USER);
    }

    public static final String extractMid(BadgeItem bliBadgeItem) {
        return bliBadgeItem.param1;
    }

    @Override
    protected final boolean process(BadgeItem bliBadgeItem) {
        String mid = bliBadgeItem.param1;
        if (StringUtils.isEmpty(mid)) {
            ChatErrorLogger.log(bliBadgeItem, "mid(param1) is null.");
        } else {
            ChatService.deleteChat(mid);
            ChatCache.getInstance().evict(mid);
        }
        return true;
    }
}
