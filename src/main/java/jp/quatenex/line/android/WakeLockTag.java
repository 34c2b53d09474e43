package jp.quatenex.line.android;

/**
 * Identifies which caller is acquiring the shared wake lock. One is passed with every acquire.
 */
public enum WakeLockTag {
    INACTIVE_REGULAR_EVENT_MANAGER,
    FETCH_OP
}
