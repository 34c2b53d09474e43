package unnamed;

import android.util.Log;

/**
 * Log wrapper class.
 */
public final class Logger {

    /**
     * Shared logger with the one-character tag "n".
     */
    public static final Logger DEFAULT = new Logger("n");

    protected final String tag;

    /**
     * On older Android releases, Log.isLoggable throws for tags longer than 23 characters.
     * Enforcing the limit here makes a bad tag fail once, at construction. A null tag throws
     * NullPointerException.
     */
    public Logger(final String tag) {

        if (23 < tag.length()) {
            throw new IllegalArgumentException("tag's length is over 23. : " + tag);
        }

        this.tag = tag;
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
        // Each call first checks Log.isLoggable, so a message below the tag's enabled level is
        // neither converted to text nor written.
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message == null ? "null" : message.toString(), cause);
        }
    }

    public final void error(Object message) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            // A null message is written as the literal text "null".
            if (message == null) {
                Log.e(tag, "null");
            } else if (message instanceof Throwable) {
                // A Throwable passed as the message supplies its own getMessage text and is also
                // logged as the cause, so its stack trace appears.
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
