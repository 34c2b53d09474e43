/*
 * Registers a chat event for the announcement badge key; it does nothing and returns true.
 */
package unnamed;

public final class ReceiveAnnouncementHandler extends ChatEvent {
    public ReceiveAnnouncementHandler() {
        super(BadgeItemKey.RECEIVE_ANNOUNCEMENT);
    }

    @Override
    protected final boolean process(BadgeItem bliBadgeItem) {
        return true;
    }
}
