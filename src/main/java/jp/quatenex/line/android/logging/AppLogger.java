package jp.quatenex.line.android.logging;

import android.util.Log;

import java.text.MessageFormat;

/** Warning log of the app's storage classes; the format takes {0}-style arguments. */
public final class AppLogger
{
    private static final String TAG = "LINE";

    private AppLogger()
    {
    }

    public static void log(String format, Object... args)
    {
        Log.w(TAG, MessageFormat.format(format, args));
    }
}
