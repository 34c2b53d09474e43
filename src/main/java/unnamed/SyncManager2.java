package unnamed;

/**
 * Told when a remote operation source delivered operations. Only the remote source's own sync
 * listens for this, and this build has no remote source, so there is no one to tell.
 */
public final class SyncManager2 {

    private static final SyncManager2 instance = new SyncManager2();

    public static SyncManager2 getInstance() {
        return instance;
    }

    public final void notifyOperationsReceived() {
    }
}
