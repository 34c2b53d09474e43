// Stand-in for the talk server's Shake it sessions (friends part): in-memory sessions matched by place and time,
// for TalkServerStub to answer /api/talk/shake/{start,candidates,select,confirmed,end} with.
package stubs.friends;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ShakeSessions {

    /** Sessions started within this time of each other can meet. */
    public static final long WINDOW_MILLIS = 10000L;
    /** Sessions within this distance (metres) of each other can meet. */
    public static final double RANGE_METRES = 1000.0;

    private static final class Session {
        final String mid;
        final double latitude;
        final double longitude;
        final long startTime;
        final Set<String> selected = new HashSet<>();
        /** Ended: no longer found by others, but its choices still confirm the users it chose. */
        boolean closed;

        Session(String mid, double latitude, double longitude, long startTime) {
            this.mid = mid;
            this.latitude = latitude;
            this.longitude = longitude;
            this.startTime = startTime;
        }
    }

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    /** Opens a session for the mid at the place; returns its id. */
    public String start(String mid, double latitude, double longitude) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, new Session(mid, latitude, longitude, System.currentTimeMillis()));
        return id;
    }

    /** Whether the session is open. */
    public boolean isOpen(String sessionId) {
        Session own = sessionId == null ? null : sessions.get(sessionId);
        return own != null && !own.closed;
    }

    /** The mids of the other open sessions near in place and time; null for an unknown session. */
    public synchronized List<String> candidates(String sessionId) {
        Session own = sessionId == null ? null : sessions.get(sessionId);
        if (own == null) {
            return null;
        }
        List<String> mids = new ArrayList<>();
        for (Session other : sessions.values()) {
            if (other != own && !other.closed && !other.mid.equals(own.mid) && !mids.contains(other.mid)
                    && Math.abs(other.startTime - own.startTime) <= WINDOW_MILLIS
                    && distance(own, other) <= RANGE_METRES) {
                mids.add(other.mid);
            }
        }
        return mids;
    }

    /** The search of a session ends once its window has passed. */
    public boolean finished(String sessionId) {
        Session own = sessions.get(sessionId);
        return own == null || System.currentTimeMillis() - own.startTime > WINDOW_MILLIS;
    }

    /** Stores the mids the session's user chose; false for an unknown session. */
    public synchronized boolean select(String sessionId, Set<String> mids) {
        Session own = sessionId == null ? null : sessions.get(sessionId);
        if (own == null) {
            return false;
        }
        own.selected.addAll(mids);
        return true;
    }

    /** The chosen mids whose own session chose this session's user back; null for an unknown session. */
    public synchronized Set<String> confirmed(String sessionId) {
        Session own = sessionId == null ? null : sessions.get(sessionId);
        if (own == null) {
            return null;
        }
        Set<String> mids = new HashSet<>();
        for (Session other : sessions.values()) {
            if (own.selected.contains(other.mid) && other.selected.contains(own.mid)) {
                mids.add(other.mid);
            }
        }
        return mids;
    }

    /** The mid that opened the session, or null. */
    public String owner(String sessionId) {
        Session own = sessionId == null ? null : sessions.get(sessionId);
        return own == null ? null : own.mid;
    }

    public synchronized void end(String sessionId) {
        Session own = sessionId == null ? null : sessions.get(sessionId);
        if (own != null) {
            own.closed = true;
        }
    }

    private static double distance(Session a, Session b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
