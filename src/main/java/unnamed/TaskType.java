package unnamed;

/**
 * Kind of a sync that DataSyncScheduler runs later.
 */
public enum TaskType {
    CONFIGURATION,
    NOTICE
}
