package unnamed;

/**
 * Told by a remote operation source that new operations are waiting.
 */
public interface RemoteOperationRefreshCallback {
    void onRefresh();
}
