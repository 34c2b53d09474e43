/*
 * A plain mutable holder for one log event's fields, with public fields and no behaviour.
 */
package unnamed;

public final class LogEntry {

    public long timestamp;
    public long elapsedMillis;
    public LogLevel level;
    public String tag;
    public String message;
    public Throwable throwable;
    public int threadId;

}
