package unnamed;

/**
 * Told by a remote operation source that new operations are waiting.
 */
public interface RefreshCallback2 {
    void onRefresh();
}
