/*
 * Session states passed to SessionStatusManager.updateSessionStatus, which ignores Init.
 */
package unnamed;

public enum SessionStatus
{
    Init,

    Connected,

    Closed;
}
