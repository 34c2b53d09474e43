/*
 * Reasons that each key a separate timed wake lock entry.
 */
package jp.quatenex.line.android;

public enum WakeLockReason {
    INACTIVE_REGULAR_EVENT_MANAGER,
    FETCH_OP;
}
