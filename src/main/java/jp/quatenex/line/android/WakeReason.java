package jp.quatenex.line.android;

/**
 * Each reason maps to at most one lock entry at a time in WakeLockController.
 */
public enum WakeReason {
    INACTIVE_REGULAR_EVENT_MANAGER,
    FETCH_OP;
}
