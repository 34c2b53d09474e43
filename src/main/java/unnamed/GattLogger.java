/*
 * Logging wrapper over BtLogger. logInfo writes at error level, logError at warn level and
 * logDebug at debug level, each prefixing the message with prefix. error, warn, info and debug
 * forward the message unchanged at the matching level.
 */
package unnamed;

import com.linecorp.android.offlinelink.ble.util.BtLogger;

public final class GattLogger {
    private final String prefix = null;
    
    public final void logInfo(final String tag, final String method, final String message) {
        // A null message logs prefix alone instead of concatenating it.
        if (message == null) {
            BtLogger.error(tag, method, prefix);
        } else {
            BtLogger.error(tag, method, prefix + message);
        }
    }
    
    public final void logError(final String tag, final String method, final String message) {
        BtLogger.warn(tag, method, prefix + message);
    }
    
    public final void logDebug(final String tag, final String method, final String message) {
        if (message == null) {
            BtLogger.debug(tag, method, prefix);
        } else {
            BtLogger.debug(tag, method, prefix + message);
        }
    }

    public final void error(final String tag, final String method, final String message) {
        BtLogger.error(tag, method, message);
    }

    public final void warn(final String tag, final String method, final String message) {
        BtLogger.warn(tag, method, message);
    }

    public final void info(final String tag, final String method, final String message) {
        BtLogger.info(tag, method, message);
    }

    public final void debug(final String tag, final String method, final String message) {
        BtLogger.debug(tag, method, message);
    }
}
