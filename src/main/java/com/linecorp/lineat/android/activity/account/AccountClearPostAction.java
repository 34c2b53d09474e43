package com.linecorp.lineat.android.activity.account;

import unnamed.KotlinLambda;
import unnamed.NoArgFunction;
import unnamed.Unit;

/**
 * Posts an AccountErrorEvent carrying a null error, the same event type used for failures.
 */
final class AccountClearPostAction extends KotlinLambda implements NoArgFunction {
    public static final AccountClearPostAction INSTANCE = new AccountClearPostAction();

    AccountClearPostAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        AccountEventPoster poster = AccountErrorEvent.poster;
        AccountEventPoster.post(null);
        return Unit.INSTANCE;
    }
}
