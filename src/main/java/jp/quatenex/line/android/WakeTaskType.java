/*
 * Lists two wake task kinds: INACTIVE_REGULAR_EVENT_MANAGER and FETCH_OP.
 */
package jp.quatenex.line.android;

public enum WakeTaskType
{
    INACTIVE_REGULAR_EVENT_MANAGER, FETCH_OP;
}
