package com.linecorp.lineat.android.activity.account;

import unnamed.KotlinLambda;
import unnamed.OneArgFunction;
import unnamed.Unit;

/**
 * Accepts any argument, null included, ignores it and returns Unit.
 */
final class ResetLogoutServiceFunction extends KotlinLambda implements OneArgFunction {
    public static final ResetLogoutServiceFunction INSTANCE = new ResetLogoutServiceFunction();

    ResetLogoutServiceFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        LogoutServiceCompanion companion = LogoutLineAppIntentService.Companion;
        LogoutLineAppIntentService.getTag();
        return Unit.INSTANCE;
    }
}
