/*
 * Handles the server's answer to a contact fetch. Every returned contact is written and every
 * requested key the server left out is marked unregistered, all in one transaction on the main
 * database. Capable buddies also start a channel-event fetch whose result ContactSaveCallback
 * saves. The listener hears completion only after the commit, or gets the error of a failed fetch.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class ContactSyncCallback implements TalkServiceCallback {
    final ContactSyncManager manager;
    final List contactKeys;
    final CompletionListener callback;

    ContactSyncCallback(ContactSyncManager manager, List contactKeys, CompletionListener callback) {
        this.manager = manager;
        this.contactKeys = contactKeys;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        List<RemoteContact> fetchedContacts = (List) result;
        SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.MAIN);
        db.beginTransaction();
        try {
            // Copying keeps the requested list unchanged; each returned mid is struck off, so keys
            // a, b, c with a and c returned leave only b to mark.
            Set<String> missingKeys = new HashSet<>(contactKeys);
            for (RemoteContact contact : fetchedContacts) {
                String mid = contact.mid;
                missingKeys.remove(mid);
                SynchronizationUtil.syncContact(contact, db);
                if (ContactSyncManager.isCapableBuddy(contact)) {
                    // This fetch is not part of the transaction; ContactSaveCallback writes its
                    // result in its own call.
                    ChatRecordRepository.getEventRepository().fetchChannelEvent(mid, new ContactSaveCallback());
                }
            }

            // Keys the server did not return are marked as unregistered
            for (String unregisteredContact : missingKeys) {
                ChatNotifier.updateStatus(db, unregisteredContact, ContactStatus.UNREGISTERED);
            }

            db.setTransactionSuccessful();
        } finally {
            // If any write throws, the transaction rolls back, the exception leaves onSuccess and
            // the listener is not called.
            db.endTransaction();
        }

        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
