package unnamed;

/**
 * The syncs the account bootstrap runs a while after start: the primary one is the full sync
 * (SyncManager), the secondary one fetches the operations that arrived meanwhile (DataSyncScheduler).
 */
public final class AccountSyncs {

    public interface Sync {
        void sync();
    }

    private final Sync primarySync = new Sync() {
        @Override
        public void sync() {
            SyncManager.getInstance().start(null);
        }
    };

    private final Sync secondarySync = new Sync() {
        @Override
        public void sync() {
            DataSyncScheduler.getInstance().requestSync();
        }
    };

    public final Sync getPrimarySync() {
        return primarySync;
    }

    public final Sync getSecondarySync() {
        return secondarySync;
    }
}
