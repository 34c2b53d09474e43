package unnamed;

/**
 * Where talk operations come from: fetched locally unless a remote source is set.
 */
public final class OperationSourceConfig {
    private static final OperationSourceConfig instance = new OperationSourceConfig();

    public boolean isRemote;
    public RemoteOperationSource remoteSource;

    public static OperationSourceConfig getInstance() {
        return instance;
    }
}
