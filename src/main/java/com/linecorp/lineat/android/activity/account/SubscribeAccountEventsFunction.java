package com.linecorp.lineat.android.activity.account;

import unnamed.EventBus;
import unnamed.KotlinLambda;
import unnamed.NoArgFunction;
import unnamed.Observer;
import unnamed.OneArgFunction;
import unnamed.Subscriptions;
import unnamed.Unit;

// Registers a drawer event subscriber on the event bus and unregisters it on unsubscription.
final class SubscribeAccountEventsFunction extends KotlinLambda implements OneArgFunction {
    public static final SubscribeAccountEventsFunction INSTANCE = new SubscribeAccountEventsFunction();

    SubscribeAccountEventsFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Observer observer = (Observer) obj;
        DrawerEventSubscriber drawerEventSubscriber = new DrawerEventSubscriber(observer);
        // Each subscription registers its own bus subscriber, so unsubscribing one leaves the
        // others registered.
        EventBus.getDefault().register(drawerEventSubscriber);
        // The unregister action captures this exact subscriber. Without it the subscriber would
        // stay on the bus and keep the observer referenced.
        Subscriptions.onUnsubscribe(observer, (NoArgFunction) new UnsubscribeAccountEventsFunction(drawerEventSubscriber));
        return Unit.INSTANCE;
    }
}
