/*
 * Hands a contact-map result to its AddContactTask. The entry stored under the task's contactKey
 * goes to applyFriend when both the map and the entry exist. finishRequest runs after every
 * success, found or not, and failures go to fail.
 */
package unnamed;

import java.util.Map;

final class AddContactByKeyCallback implements TalkServiceCallback {
    final AddContactTask owner;

    AddContactByKeyCallback(final AddContactTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final Object map) {
        RemoteContact contact;
        if(map != null) {
            contact = (RemoteContact)(((Map)map)).get(this.owner.contactKey);
        }
        else {
            contact = null;
        }

        if(contact != null) {
            this.owner.applyFriend(contact);
        }

        this.owner.finishRequest();
    }

    @Override
    public final void onFailure(final Throwable throwable) {
        this.owner.fail(throwable);
    }
}
