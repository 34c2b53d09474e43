/*
 * No-argument function singleton that posts an ErrorEvent with a null error; onHandleIntent passes
 * it to RxUtils.subscribe alongside ErrorReportAction.
 */
package com.linecorp.lineat.android.activity.account;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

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
