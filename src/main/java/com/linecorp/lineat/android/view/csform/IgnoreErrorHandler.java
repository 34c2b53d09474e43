package com.linecorp.lineat.android.view.csform;

import unnamed.Function1;
import unnamed.Lambda;
import unnamed.Unit;

/**
 * Ignores any thrown exception.
 */
final class IgnoreErrorHandler
      extends Lambda
      implements Function1<Throwable, Unit> {
    public static final IgnoreErrorHandler INSTANCE = new IgnoreErrorHandler();

    /**
     * Returns Unit for every throwable, so a failure is neither logged nor rethrown.
     */
    @Override
    public final Unit invoke(Throwable e) {
        return Unit.INSTANCE;
    }

    IgnoreErrorHandler() {
        super(1);
    }
}
