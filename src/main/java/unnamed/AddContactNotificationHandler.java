/*
 * Registers a chat event for the add-contact badge key; its process step does nothing and returns
 * true.
 */
package unnamed;

public final class AddContactNotificationHandler extends ChatEvent {
    public AddContactNotificationHandler() {
        super(BadgeItemKey.NOTIFIED_ADD_CONTACT);
    }

    @Override
    protected final boolean process(BadgeItem bliBadgeItem) {
        return true;
    }
}
