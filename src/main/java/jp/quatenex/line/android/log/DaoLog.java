package jp.quatenex.line.android.log;

import android.util.Log;

import java.text.MessageFormat;

/**
 * Log of the local data stores; messages use MessageFormat placeholders ({0}).
 */
public final class DaoLog
{
    private static final String TAG = "DaoLog";

    private DaoLog()
    {
    }

    public static void warn(String pattern, Object... args)
    {
        Log.w(TAG, MessageFormat.format(pattern, args));
    }

    public static void severe(String pattern, Object... args)
    {
        Log.e(TAG, MessageFormat.format(pattern, args));
    }

    public static void error(String message, Throwable e)
    {
        Log.e(TAG, message, e);
    }

    public static void logException(Throwable e)
    {
        Log.e(TAG, "exception", e);
    }
}
