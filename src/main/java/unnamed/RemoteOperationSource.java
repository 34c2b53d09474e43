package unnamed;

import java.util.List;

/**
 * A source that pushes talk operations, calls back when new ones wait and hears how each went.
 */
public interface RemoteOperationSource {
    void setCallback(RemoteOperationRefreshCallback callback);

    List pollOperations();

    void onProcessed(BadgeItem item);

    void onFailed(BadgeItem item, ErrorCode errorCode);

    void onFetchFinished();
}
