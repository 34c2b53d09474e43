/*
 * Base for tasks whose body goes in doWork; run catches every Throwable from it and reports it
 * through CrashReporter.reportError instead of letting it reach the thread. OutOfMemoryError is
 * caught first so System.gc is requested before the report.
 */
package jp.quatenex.line.android.util;

import jp.quatenex.line.android.dexinterface.nelo2.CrashReporter;

public abstract class SafeRunnable implements Runnable
{
    public void run()
    {
        try
        {
            doWork();
        }
        catch (OutOfMemoryError error)
        {
            System.gc();
            String message = error.toString();
            CrashReporter.reportError(error, message, (new StringBuilder("SafeRunnable error")).append(message).toString(), null);
        }
        catch (Throwable throwable)
        {
            String message = throwable.toString();
            CrashReporter.reportError(throwable, message, (new StringBuilder("SafeRunnable error")).append(message).toString(), null);
        }
    }

    protected abstract void doWork();
}
