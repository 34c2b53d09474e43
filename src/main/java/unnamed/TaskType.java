package unnamed;

/**
 * Kind of a sync that SyncManager2 runs later.
 */
public enum TaskType {
    CONFIGURATION,
    NOTICE
}
