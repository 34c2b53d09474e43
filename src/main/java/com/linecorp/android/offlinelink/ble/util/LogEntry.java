/*
 * Immutable message with its wall-clock timestamp in milliseconds, as EventLog.addEvent creates
 * it.
 */
package com.linecorp.android.offlinelink.ble.util;

final class LogEntry {

    public final String message;
    public final long timestamp;

    public LogEntry(String message, long timestamp) {
        this.message = message;
        this.timestamp = timestamp;
    }

}
