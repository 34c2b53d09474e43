package unnamed;

import android.content.Context;

import com.linecorp.lineat.android.CrashHandler;

/**
 * Puts the app's crash handler in front of the thread default handler, which still gets every
 * crash the app does not handle itself.
 */
public final class ThreadExceptionHandler {
    private static final ThreadExceptionHandler instance = new ThreadExceptionHandler();

    public static ThreadExceptionHandler getInstance() {
        return instance;
    }

    public final void install(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context, 1, Thread.getDefaultUncaughtExceptionHandler()));
    }
}
