package com.linecorp.lineat.android.activity.account;

import unnamed.EventBus;
import unnamed.KotlinLambda;
import unnamed.NoArgFunction;
import unnamed.Unit;

/**
 * Unregisters exactly the subscriber that was created for one subscription.
 */
final class UnsubscribeAccountEventsFunction extends KotlinLambda implements NoArgFunction {
    final DrawerEventSubscriber subscriber;

    UnsubscribeAccountEventsFunction(DrawerEventSubscriber drawerEventSubscriber) {
        super(0);
        this.subscriber = drawerEventSubscriber;
    }

    @Override
    public final Object invoke() {
        EventBus.getDefault().unregister(this.subscriber);
        return Unit.INSTANCE;
    }
}
