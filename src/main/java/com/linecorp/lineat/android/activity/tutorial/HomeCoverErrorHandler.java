/*
 * Shared stateless error callback that logs a failed home cover update as a warning and returns
 * Unit without rethrowing.
 */
package com.linecorp.lineat.android.activity.tutorial;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class HomeCoverErrorHandler extends Lambda implements Function1
{
    public static final HomeCoverErrorHandler INSTANCE = new HomeCoverErrorHandler();
    HomeCoverErrorHandler()
    {
        super(1);
    }

    @Override
    public final Object invoke(Object o)
    {
        Throwable e = (Throwable)o;
        // The throwable is passed too, so its stack trace is logged; a null message appends
        // "null".
        Log.w("HomeCoverErrorHandler", new StringBuilder("Couldn't update home cover!, reason: ").append(e.getMessage()).toString(), e);
        return Unit.INSTANCE;
    }
}
