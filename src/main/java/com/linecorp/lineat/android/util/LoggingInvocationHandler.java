/*
 * InvocationHandler for a dynamic proxy that forwards each call to the wrapped target by
 * reflection and times it. It returns the target's result or rethrows the target's failure.
 * evaluate runs a supplied function and returns its value.
 */
package com.linecorp.lineat.android.util;

import android.os.SystemClock;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class LoggingInvocationHandler<T> implements InvocationHandler {
    private T target;

    public LoggingInvocationHandler(T target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Method m, Object[] args) throws Throwable {

        String.format("[req] %s(%s)",
                new Object[]{
                        m.getName(),
                        Arrays.toString(args)
                });
        // uptimeMillis is monotonic, so wall-clock changes do not skew the duration. It does not
        // count deep sleep.
        long s = SystemClock.uptimeMillis();

        try {
            // The method is called on target, not on the proxy instance obj, because calling it on
            // the proxy would re-enter this handler.
            Object result = m.invoke(target, args);
            long end = SystemClock.uptimeMillis();
            long elapsedTime = end - s;
            String.format(Locale.getDefault(), "[res] %s(%s) : duration=%dms, result=%s",
                    new Object[]{
                            m.getName(),
                            Arrays.toString(args),
                            elapsedTime,
                            Objects.toString(result, "null")
                    });
            return result;
        } catch (Throwable e) {
            // The duration is measured on the failure path too, so failed calls are timed the same
            // way as successful ones.
            long end = SystemClock.uptimeMillis();
            long elapsedTime = end - s;
            String.format(Locale.getDefault(), "[res] %s(%s) : duration=%dms, error=%s",
                    m.getName(),
                    Arrays.toString(args),
                    elapsedTime,
                    e.getMessage());
            // The target's own throwable is rethrown, unwrapped from the reflection wrapper, so the
            // caller sees the same failure it would without the handler.
            throw e instanceof InvocationTargetException ? e.getCause() : e;
        }
    }

    /**
     * Runs the function once on the calling thread and returns its result unchanged. Any exception
     * it throws propagates to the caller.
     */
    public static <T> T evaluate(Function0<T> func) {

        return func.invoke();
    }
}
