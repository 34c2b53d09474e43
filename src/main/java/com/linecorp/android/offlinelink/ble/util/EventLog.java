/*
 * Records a named list of timestamped messages, starting from the time of construction. The list
 * is synchronized, so addEvent can be called from several threads.
 */
package com.linecorp.android.offlinelink.ble.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventLog {

    private long startTime;
    private String name;

    private final List entries = Collections.synchronizedList(new ArrayList());

    public EventLog(String name) {
        this.name = name;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Stamps each message with the current wall-clock time when it is added.
     */
    public final void addEvent(String message) {
        entries.add(new LogEntry(message, System.currentTimeMillis()));
    }
}
