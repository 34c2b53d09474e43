/*
 * Callback that SessionStatusManager calls with the previous and the new session status.
 */
package unnamed;

public abstract interface SessionStatusListener
{
    public abstract void onStatusChanged(SessionStatus oldSessionStatus, SessionStatus sessionStatus);
}
