/*
 * Shared zero-argument Kotlin callback that does nothing and returns Unit, for places that require
 * an action but where none should run.
 */
package com.linecorp.lineat.android.activity.tutorial;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda implements Function0
{
    public static final NoOpAction INSTANCE = new NoOpAction();
    NoOpAction()
    {
        super(0);
    }

    @Override
    public final Object invoke()
    {
        return Unit.INSTANCE;
    }
}
