/*
 * Wraps android.util.Log under a fixed tag. The level methods format with MessageFormat and write
 * only when the message level passes both this logger's own level and the shared global level. The
 * Object-message error, info and warn overloads in the Android section skip those levels and use
 * Log.isLoggable for the tag instead, so setLevel does not affect them. debugTrace and debugDump
 * run only when DebugConfig enables debugging.
 */
package unnamed;

import android.util.Log;

import java.text.MessageFormat;

/**
 * Log wrapper class.
 */
public class Logger {

    /**
     * Shared general-purpose logger under the one-letter tag.
     */
    public static final Logger DEFAULT = new Logger("n");

    protected final String tag;

    /**
     * Static, so setLevel changes the threshold for every Logger at once.
     */
    private static LogLevel globalLevel = LogLevel.VERBOSE;

    /**
     * Per-instance threshold; a message must pass this and the global level.
     */
    private LogLevel level = LogLevel.VERBOSE;

    public Logger(final String tag) {

        // Rejects over-long tags at construction, before any call passes one to Log.isLoggable or
        // Log.println.
        if (23 < tag.length()) {
            throw new IllegalArgumentException("tag's length is over 23. : " + tag);
        }

        this.tag = tag;
    }

    public Logger(final String tag, final LogLevel level) {
        this(tag);
        this.level = level;
    }

    public static void setLevel(LogLevel level) {
        globalLevel = level;
    }

    public boolean isLoggable(LogLevel target) {
        // Uses enum declaration order: a message logs only if its level is declared at or after
        // both thresholds.
        return target.compareTo(level) >= 0 && target.compareTo(globalLevel) >= 0;
    }

    public boolean isEnabled(LogLevel target) {
        return isLoggable(target);
    }

    private void write(LogLevel target, Throwable cause, String format, Object... args) {
        if (isLoggable(target)) {
            // MessageFormat runs only when arguments are given, so a message with braces or quotes
            // and no arguments prints literally; e.g. debug("{0} items", 3) prints "3 items".
            String message = (args == null || args.length == 0) ? format : MessageFormat.format(format, args);
            // The Android priority is Log.VERBOSE (2) plus the level's ordinal, so an ordinal of 1
            // gives 3, Log.DEBUG; the stack trace, if any, follows on a new line.
            Log.println(Log.VERBOSE + target.ordinal(), tag, message + (cause == null ? "" : "\n" + Log.getStackTraceString(cause)));
        }
    }

    public void verbose(String format, Object... args) {
        write(LogLevel.VERBOSE, null, format, args);
    }

    public void debug(String format, Object... args) {
        write(LogLevel.DEBUG, null, format, args);
    }

    public void debugWithCause(Throwable cause, String format, Object... args) {
        write(LogLevel.DEBUG, cause, format, args);
    }

    public void logFormat(String format, Object... args) {
        write(LogLevel.INFO, null, format, args);
    }

    public void info(String format, Object... args) {
        write(LogLevel.INFO, null, format, args);
    }

    public void warn(String format, Object... args) {
        write(LogLevel.WARN, null, format, args);
    }

    public void error(String format, Object... args) {
        write(LogLevel.ERROR, null, format, args);
    }

    public void error(Throwable cause, String format, Object... args) {
        write(LogLevel.ERROR, cause, format, args);
    }

    /**
     * Passes no arguments, so the message is never run through MessageFormat.
     */
    public void d(String message, Throwable cause) {
        write(LogLevel.DEBUG, cause, message);
    }

    public void e(String message) {
        write(LogLevel.ERROR, null, message);
    }

    public void e(String message, Throwable cause) {
        write(LogLevel.ERROR, cause, message);
    }

    // the message is only evaluated; nothing is written
    public static void debugTrace(Object message) {
        if (DebugConfig.isDebugEnabled() && message != null) {
            if (message instanceof Throwable) {
                ((Throwable) message).getMessage();
            } else {
                message.toString();
            }
        }
    }

    // the message is only evaluated; nothing is written
    public static void debugDump(Object message) {
        if (DebugConfig.isDebugEnabled() && message != null) {
            if (message instanceof Throwable) {
                ((Throwable) message).getMessage();
            } else {
                message.toString();
            }
        }
    }

    //----- Start Android Dependency

    public final void error(Object message, Throwable cause) {
        // Log.isLoggable uses the tag's system-property level, which by default allows INFO and
        // above, so these error, info and warn calls pass unless the property raises it.
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message == null ? "null" : message.toString(), cause);
        }
    }

    public final void error(Object message) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            if (message == null) {
                Log.e(tag, "null");
            } else if (message instanceof Throwable) {
                // A Throwable message logs its own getMessage text plus its stack trace.
                Log.e(tag, ((Throwable) message).getMessage(), (Throwable) message);
            } else {
                Log.e(tag, message.toString());
            }
        }
    }

    public final void info(Object message, Throwable cause) {

        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, message == null ? "null" : message.toString(), cause);
        }
    }

    public final void info(Object message) {
        if (Log.isLoggable(tag, Log.INFO)) {
            if (message == null) {
                Log.i(tag, "null");
            } else if (message instanceof Throwable) {
                Log.i(tag, ((Throwable) message).getMessage(), (Throwable) message);
            } else {
                Log.i(tag, message.toString());
            }
        }
    }

    public final void warn(Object message, Throwable cause) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message == null ? "null" : message.toString(), cause);
        }
    }

    public final void warn(Object message) {
        if (Log.isLoggable(tag, Log.WARN)) {
            if (message == null) {
                Log.w(tag, "null");
            } else if (message instanceof Throwable) {
                Log.w(tag, ((Throwable) message).getMessage(), (Throwable) message);
            } else {
                Log.w(tag, message.toString());
            }
        }
    }

    //----- End Android Dependency
}
