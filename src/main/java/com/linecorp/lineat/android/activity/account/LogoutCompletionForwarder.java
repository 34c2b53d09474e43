package com.linecorp.lineat.android.activity.account;

import kotlin.jvm.internal.Lambda;
import rx.Observer;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

final class LogoutCompletionForwarder extends Lambda implements Function0 {
    final LogoutSingleOperator operator;
    final Observer observer;

    LogoutCompletionForwarder(LogoutSingleOperator logoutSingleOperator, Observer observer) {
        super(0);
        this.operator = logoutSingleOperator;
        this.observer = observer;
    }

    @Override
    public final Object invoke() {
        this.observer.onCompleted();
        return Unit.INSTANCE;
    }
}
