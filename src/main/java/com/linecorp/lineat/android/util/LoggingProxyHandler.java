/*
 * Invocation handler for a dynamic proxy that forwards each call to a delegate and times it with
 * SystemClock.uptimeMillis. Around the call it formats request and response strings with the
 * method name, arguments, duration and the result or error message. Failures raised by the
 * delegate are unwrapped from InvocationTargetException before being rethrown.
 */
package com.linecorp.lineat.android.util;

import android.os.SystemClock;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Locale;

import unnamed.asq;
import unnamed.frq;

public final class LoggingProxyHandler<T> implements InvocationHandler {
    private T delegate;

    public LoggingProxyHandler(T delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String.format("[req] %s(%s)", method.getName(), Arrays.toString(args));
        long startMillis = SystemClock.uptimeMillis();
        try {
            // Method.invoke wraps any exception thrown by the delegate in
            // InvocationTargetException, which the catch below unwraps.
            Object result = method.invoke(delegate, args);
            long elapsed = SystemClock.uptimeMillis() - startMillis;
            String.format(Locale.getDefault(), "[res] %s(%s) : duration=%dms, result=%s", method.getName(), Arrays.toString(args), elapsed, asq.a(result, "null"));
            return result;
        } catch (Throwable caught) {
            // Takes the delegate's own exception when present; other throwables, such as
            // IllegalAccessException from the reflective call, are kept as they are.
            Throwable th = caught instanceof InvocationTargetException && caught.getCause() != null ? caught.getCause() : caught;
            long elapsed = SystemClock.uptimeMillis() - startMillis;
            String.format(Locale.getDefault(), "[res] %s(%s) : duration=%dms, error=%s", method.getName(), Arrays.toString(args), elapsed, th.getMessage());
            // Rethrown unwrapped, so callers of the proxy see the same throwable the delegate
            // method raised.
            throw th;
        }
    }

    public static <T> T execute(frq<T> action) {
        return action.invoke();
    }
}
