/*
 * Formats log lines as "Class#method() text" and writes them to logcat under one tag at error,
 * warn, info or debug level. createTableSql holds the schema of a bt_log table whose rows carry
 * the level, class, method, text, app version and creation time. A lazily built singleton holds a
 * database helper slot, a queue with its size limit, and a LogQueueDrainTask that takes from that
 * queue; init only forces the singleton into being. toHex formats integers for messages.
 */
package com.linecorp.android.offlinelink.ble.util;

import android.annotation.TargetApi;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class BtLogger {

    private static final String tag = BtLogger.class.getSimpleName();

    private static final String createTableSql = new StringBuilder()
            .append("CREATE TABLE ").append("bt_log")
            .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT,")
            .append("level TEXT,")
            .append("class TEXT,")
            .append("method TEXT,")
            .append("text TEXT,")
            .append("app_version TEXT,")
            .append("created_time INTEGER)")
            .toString();

    private static volatile BtLogger instance = null;
    private static BtLogger getInstance() {
        if (instance == null) {
            synchronized (BtLogger.class) {
                if (instance == null) {
                    instance = new BtLogger();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the singleton now rather than on first use; calling it again has no effect.
     */
    public static void init() {
        getInstance();
    }

    /**
     * Limit of 100,000 entries for the queue.
     */
    private int maxQueueSize = 100 * 1000;

    private SQLiteOpenHelper dbHelper = null;

    private final Object lock = new Object();

    LinkedBlockingQueue queue = null;
    /**
     * Built at field initialisation with this logger as owner, so it reads this instance's queue
     * field.
     */
    private final Runnable drainer = new LogQueueDrainTask(this);

    private BtLogger() {

    }

    /**
     * Example: ("Scanner", "start", "ok") gives "Scanner#start() ok". A null text gives
     * "Scanner#start() " with a trailing space.
     */
    private static String formatMessage(
            final String className, final String methodName,
            final String text) {

        return String.format("%s#%s() %s",
                className,
                methodName,
                (text == null ? "" : text));
    }

    public static void error(
            final String className, final String methodName,
            final String text) {

        android.util.Log.e(tag,
                formatMessage(className, methodName, text));
    }

    public static void warn(
            final String className, final String methodName,
            final String text) {

        android.util.Log.w(tag,
                formatMessage(className, methodName, text));
    }

    public static void info(
            final String className, final String methodName,
            final String text) {

        android.util.Log.i(tag,
                formatMessage(className, methodName, text));
    }

    public static void debug(final String className, final String methodName, final String text) {
        android.util.Log.d(tag, formatMessage(className, methodName, text));
    }

    public static void trace(final String className,
                             final String methodName) {

        formatMessage(className, methodName, null);
    }

    public static void formatOnly(
            final String className, final String methodName,
            final String text) {

        formatMessage(className, methodName, text);
    }

    /**
     * Lowercase with no padding, and Locale.US keeps the digits ASCII: 255 gives "0xff", and -1
     * gives "0xffffffff" because %x prints the two's-complement bits.
     */
    public static String toHex(int value) {
        return String.format(Locale.US, "0x%x", value);
    }
}
