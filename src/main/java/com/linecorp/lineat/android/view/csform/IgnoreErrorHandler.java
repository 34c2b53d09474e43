/*
 * Shared no-op onError function for CsForm2WebView's subscription. It returns Unit for every
 * throwable, so a failed image load ends silently.
 */
package com.linecorp.lineat.android.view.csform;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Ignores any thrown exception.
 */
final class IgnoreErrorHandler
      extends Lambda<Unit>
      implements Function1<Throwable, Unit> {
    public static final IgnoreErrorHandler INSTANCE = new IgnoreErrorHandler();

    @Override
    public final Unit invoke(Throwable e) {
        return Unit.INSTANCE;
    }

    IgnoreErrorHandler() {
        super(1);
    }
}
