/*
 * Function behind AccountFilters.drawerEvents that links the Rx observer it receives to the app
 * event bus through a fresh DrawerEventSubscriber, returning Unit.
 */
package com.linecorp.lineat.android.activity.account;

import unnamed.EventBusHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import rx.Observer;
import kotlin.jvm.functions.Function1;
import unnamed.Subscriptions;
import kotlin.Unit;

// Registers a drawer event subscriber on the event bus and unregisters it on unsubscription.
final class SubscribeAccountEventsFunction extends Lambda implements Function1 {
    public static final SubscribeAccountEventsFunction INSTANCE = new SubscribeAccountEventsFunction();

    SubscribeAccountEventsFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Observer observer = (Observer) obj;
        DrawerEventSubscriber drawerEventSubscriber = new DrawerEventSubscriber(observer);
        EventBusHolder.getEventBus().register(drawerEventSubscriber);
        // Without this step the subscriber would stay on the bus and keep pushing drawer events to
        // an observer that has unsubscribed.
        Subscriptions.onUnsubscribe(observer, (Function0) new UnsubscribeAccountEventsFunction(drawerEventSubscriber));
        return Unit.INSTANCE;
    }
}
