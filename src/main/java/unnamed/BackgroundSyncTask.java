package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Synchronizes a contact once its stored sync time has been reached.
 * A successful sync schedules the next one an hour later, a failed one 30 seconds later.
 */
public final class BackgroundSyncTask extends AbstractLineAtTask {
    private final String key;
    private final SyncTimestampStore cache;

    @Override
    protected final SyncResult execute2() throws LineAtException {
        return sync();
    }

    public BackgroundSyncTask(String key, SyncTimestampStore cache) {
        this.key = key;
        this.cache = cache;
    }

    /**
     * Performs synchronization of the contact with the provided key.
     */
    private SyncResult sync() throws LineAtException {
        // Not yet due, so this reports no change without opening the database or storing a new
        // time.
        if (!cache.needsSync(key)) {
            return new SyncResult(key, false);
        }

        try {
            SQLiteDatabase chatDb = DatabaseManager.getDatabase(DbType.MAIN);

            // May be null; the INVALID_MID branch below checks for that.
            ChatMessage contact = ChatNotifier.findChat(chatDb, key);

            try {
                SynchronizationUtil.syncExistingContact(contact,
                        ChatRecordRepository.getInstance().fetchRecord(key), chatDb);

                // Update expiry time on successful sync (one hour)
                cache.setExpiry(key, System.currentTimeMillis() + 3600000L);
                return new SyncResult(key, true);
            } catch (ServiceException e) {
                if (e.errorCode != ServiceErrorCode.INVALID_MID) {
                    // Caught by the outer handler below, which schedules the 30 second retry
                    // before rethrowing.
                    throw e;
                }
                // Nothing to clear for a missing or unregistered contact
                if (contact == null || contact.getContactStatus() == ContactStatus.UNREGISTERED) {
                    return new SyncResult(key, false);
                }

                new ChatNotifier();
                ChatNotifier.clearChat(chatDb, key);
                ChatCache.getInstance().evict(key);
                // The chat is cleared and its cached copy evicted, which counts as a change.
                return new SyncResult(key, true);
            }
        } catch (Throwable t) {
            // Retry sync in 30 seconds, still throw exception to indicate failure
            cache.setExpiry(key, System.currentTimeMillis() + 30000L);
            throw LineAtException.fromThrowable(t);
        }
    }
}
