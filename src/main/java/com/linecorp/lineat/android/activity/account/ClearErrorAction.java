package com.linecorp.lineat.android.activity.account;

import unnamed.Function0;
import unnamed.Lambda;
import unnamed.Unit;

/**
 * Completion handler of the logout chain. It posts an ErrorEvent with a null error.
 */
final class ClearErrorAction extends Lambda implements Function0 {
    public static final ClearErrorAction INSTANCE;

    static {
        INSTANCE = new ClearErrorAction();
    }

    ClearErrorAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        ErrorEventPoster.postError(null);
        return Unit.INSTANCE;
    }
}
