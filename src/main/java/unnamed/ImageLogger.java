/*
 * Static logging gate: each method forwards to a shared Logger only when its level passes the
 * threshold in level, which starts at OFF so nothing is written until that field is changed. Debug
 * output goes through the static Logger.debugTrace rather than the instance.
 */
package unnamed;

import java.util.logging.Level;

public abstract class ImageLogger {
    /**
     * ログ出力の閾値レベル。
     * OFF で出力無効化。
     */
    static Level level = Level.OFF;

    public static final Logger logger = new Logger("ImageDownloader");

    public static boolean isDebugEnabled() {
        return isLoggable(Level.FINE);
    }

    public static boolean isInfoEnabled() {
        return isLoggable(Level.INFO);
    }

    public static void debug(Object param) {
        if (isLoggable(Level.FINE)) {
            Logger.debugTrace(param);
        }
    }

    private static boolean isLoggable(Level thisLevel) {
        // Compares standard Level values: with level set to INFO (800), FINE (500) fails and
        // WARNING (900) passes; OFF is Integer.MAX_VALUE, so every level fails.
        return thisLevel.intValue() >= level.intValue();
    }

    public static void info(Object text) {
        if (isLoggable(Level.INFO)) {
            logger.info(text);
        }
    }

    public static void warn(Object text) {
        if (isLoggable(Level.WARNING)) {
            logger.warn(text);
        }
    }

    public static void error(Object text) {
        if (isLoggable(Level.SEVERE)) {
            logger.error(text);
        }
    }

    public static void warn(Object text, Throwable throwable) {
        if (isLoggable(Level.WARNING)) {
            logger.warn(text, throwable);
        }
    }

    public static void error(Object text, Throwable throwable) {
        if (isLoggable(Level.SEVERE)) {
            logger.error(text, throwable);
        }
    }
}
