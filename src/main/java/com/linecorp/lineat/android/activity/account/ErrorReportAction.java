/*
 * Function1 singleton that converts the received Throwable with LineAtException.fromThrowable and
 * posts it as an ErrorEvent; onHandleIntent hands it to RxUtils.subscribe for the logout chain.
 */
package com.linecorp.lineat.android.activity.account;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.LineAtException;
import kotlin.Unit;

final class ErrorReportAction extends Lambda implements Function1 {
    public static final ErrorReportAction INSTANCE;

    static {
        INSTANCE = new ErrorReportAction();
    }

    ErrorReportAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Throwable; other types fail the cast.
        Throwable it = (Throwable) obj;
        ErrorEventPoster.postError(LineAtException.fromThrowable(it));
        return Unit.INSTANCE;
    }
}
