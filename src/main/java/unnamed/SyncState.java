/*
 * Target states that SynchronizationUtil maps a contact to before writing its row.
 */
package unnamed;

public enum SyncState {
    SYNC,
    FRIEND,
    RECOMMEND,
    BLOCK,
    BLOCK_RECOMMEND,
    NOT_REGISTERED,
    SYNC_RECOMMEND,
    DELETED,
    DELETED_BLOCKED,
}
