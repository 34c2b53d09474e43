/*
 * Handles a contact-map result for its AddContactTask using the mid given at construction. A
 * matching RemoteContact goes to applyFriend, finishRequest follows every success, and failures go
 * to the owner's fail.
 */
package unnamed;

import java.util.Map;

final class ContactLookupCallback implements TalkServiceCallback {
    final AddContactTask owner;
    final String mid;

    @Override
    public final void onSuccess(final Object map) {
        RemoteContact contact =
            map != null ? ((Map<String, RemoteContact>) map).get(mid) : (RemoteContact) null;
        if (contact != null) {
            owner.applyFriend(contact);
        }

        owner.finishRequest();
    }

    ContactLookupCallback(final AddContactTask owner, final String mid) {
        super();
        this.owner = owner;
        this.mid = mid;
    }

    @Override
    public final void onFailure(final Throwable throwable) {
        owner.fail(throwable);
    }
}
