/*
 * Counts connected channels and tells listeners when the first one connects or the last one
 * closes. updateSessionStatus changes the channel list and the status under the object's monitor.
 * It then calls each listener outside that monitor, using a copy of the listener list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SessionStatusManager
{
    /**
     * Adding, removing and copying listeners all hold this object's monitor.
     */
    private List listeners = new ArrayList(2);

    /**
     * Channels reported as connected. Because this is a list, a channel added twice is held twice.
     */
    private List sessions = new ArrayList(2);

    /**
     * Holds the last transition that was notified, and starts at Init.
     */
    SessionStatus status = SessionStatus.Init;

    public final void addListener(SessionStatusListener listener)
    {
        if (listener != null)
        {
            synchronized (this)
            {
                this.listeners.add(listener);
            }
        }
    }

    public final void removeListener(SessionStatusListener listener)
    {
        if (listener != null)
        {
            synchronized (this)
            {
                this.listeners.remove(listener);
            }
        }
    }

    // 接続中のセッション数が0から1になったとき、または0になったときにリスナーへ通知する
    public final void updateSessionStatus(Connection connection, SessionStatus sessionStatus)
    {
        org.jboss.netty.channel.Channel channel = connection.channel;
        // A connection without a channel is ignored.
        if (channel != null)
        {
            boolean statusChanged = false;
            SessionStatus oldSessionStatus;
            synchronized (this)
            {
                if (sessionStatus == SessionStatus.Connected)
                {
                    this.sessions.add(channel);
                    // The old status reported for a connect is always Init, even after an earlier
                    // Closed transition.
                    oldSessionStatus = SessionStatus.Init;
                    // Example: a second connected channel makes the size 2 and sends no notice;
                    // only the step from 0 to 1 does.
                    if (this.sessions.size() == 1)
                    {
                        this.status = SessionStatus.Connected;
                        statusChanged = true;
                    }
                }
                else if (sessionStatus == SessionStatus.Closed)
                {
                    boolean removed = this.sessions.remove(channel);
                    oldSessionStatus = SessionStatus.Connected;
                    // A channel that was never added makes remove return false and triggers
                    // nothing. If a channel is held twice, one Closed removes one copy, so the
                    // notice waits for the second Closed.
                    if (removed && this.sessions.size() == 0)
                    {
                        this.status = SessionStatus.Closed;
                        statusChanged = true;
                    }
                }
                else
                {
                    // Init, or any status other than Connected and Closed, is ignored without a
                    // notice.
                    return;
                }
            }

            if (statusChanged)
            {
                if (DebugConfig.isDebugEnabled())
                {
                    String s = String.format("setSessionStatusChanged oldSessionStatus = %s, sessionStatus = %s",
                            oldSessionStatus, sessionStatus);
                    if (s != null)
                    {
                        Logger.debugTrace(s);
                    }
                }
                if (!this.listeners.isEmpty())
                {
                    final List list;
                    synchronized (this)
                    {
                        // Listeners run on a copy outside the lock, so a callback can add or
                        // remove listeners without changing the current round.
                        list = new ArrayList(this.listeners);
                    }
                    for (Iterator iterator = list.iterator(); iterator.hasNext();)
                    {
                        SessionStatusListener listener = (SessionStatusListener) iterator.next();
                        listener.onStatusChanged(oldSessionStatus, sessionStatus);
                    }
                }
            }
        }
    }
}
