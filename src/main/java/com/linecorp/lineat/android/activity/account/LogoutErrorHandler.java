/*
 * Error callback for LogoutSingleOperator's subscriber that decides whether a logout failure
 * reaches downstream as an error or as a plain value. Errors become onNext(null) when
 * isIgnoreError holds for the operator's service, when the throwable is not a CmsApiException, or
 * when its httpStatusCode is above zero.
 */
package com.linecorp.lineat.android.activity.account;

import unnamed.CmsApiException;
import kotlin.jvm.internal.Lambda;
import unnamed.LineAtException;
import rx.Observer;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

final class LogoutErrorHandler extends Lambda implements Function1 {
    final LogoutSingleOperator operator;
    final Observer observer;

    LogoutErrorHandler(LogoutSingleOperator logoutSingleOperator, Observer observer) {
        super(1);
        this.operator = logoutSingleOperator;
        this.observer = observer;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        if (LogoutLineAppIntentService.isIgnoreError(this.operator.service)) {
            ConstructorMarker companion = LogoutLineAppIntentService.marker;
            LogoutLineAppIntentService.getServiceName();
            // onNext(null) matches the success path, where LogoutSuccessHandler forwards a Void
            // value that can only be null.
            this.observer.onNext((Object) null);
        } else if (!(th instanceof CmsApiException) || ((CmsApiException) th).httpStatusCode > 0) {
            this.observer.onNext((Object) null);
        } else {
            // Only this branch wraps the CmsApiException in a LineAtException before signalling
            // the error.
            this.observer.onError(new LineAtException((CmsApiException) th));
        }
        return Unit.INSTANCE;
    }
}
