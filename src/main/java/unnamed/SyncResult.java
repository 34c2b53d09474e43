package unnamed;

/**
 * What a contact's background sync (BackgroundSyncTask) did: whether the stored contact changed.
 */
public final class SyncResult {
    public final String key;
    public final boolean updated;

    public SyncResult(String key, boolean updated) {
        this.key = key;
        this.updated = updated;
    }
}
