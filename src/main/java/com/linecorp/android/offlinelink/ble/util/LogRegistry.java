/*
 * Keeps named EventLog sessions in a static map and routes events to the session whose name equals
 * the event type's name.
 */
package com.linecorp.android.offlinelink.ble.util;

import java.util.HashMap;
import java.util.Map;

public final class LogRegistry {

    private static final Map sessions = new HashMap();

    /**
     * A second start with the same name replaces the earlier session and its events.
     */
    public static void startSession(String name) {
        EventLog session = new EventLog(name);
        sessions.put(name, session);
    }

    /**
     * Without a session named like the type, for example "SCAN", the event is dropped silently.
     */
    public static void logEvent(EventType type, String message) {

        EventLog session = (EventLog) sessions.get(type.name());
        if (session != null) {
            session.addEvent(message);
        }
    }
}
