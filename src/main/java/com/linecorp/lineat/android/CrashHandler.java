/*
 * Uncaught-exception handler. On the first crash, if that crash is an ApiRuntimeException in the
 * account process, it restarts the app instead of passing the crash on. Every other case goes to
 * the wrapped default handler. The handling flag is set on entry and never cleared, so later
 * crashes skip the check and go straight to the default handler.
 */
package com.linecorp.lineat.android;

import android.content.Context;

import unnamed.ApiRuntimeException;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final int retries;
    private final Context context;
    private volatile boolean handling = false;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context pContext, int pMaxRetries, Thread.UncaughtExceptionHandler pDefaultHandler) {
        context = pContext;
        retries = pMaxRetries;
        defaultHandler = pDefaultHandler;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        boolean sended = false;
        try {
            if (!handling) {
                handling = true;

                sended = (e != null && e instanceof ApiRuntimeException && ProcessUtils.isAccountProcess());
                if (sended) {
                    ProcessUtils.restartApp();
                }
            }
        } catch (Throwable error) {
            // If the check or the restart throws, the default handler still gets the original
            // crash before the new error propagates.
            defaultHandler.uncaughtException(t, e);
            throw error;
        }
        if (!sended) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
