/*
 * No-argument function that unregisters one DrawerEventSubscriber from the app event bus;
 * SubscribeAccountEventsFunction ties it to the observer's unsubscription so drawer events stop
 * reaching that observer.
 */
package com.linecorp.lineat.android.activity.account;

import unnamed.EventBusHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

final class UnsubscribeAccountEventsFunction extends Lambda implements Function0 {
    final DrawerEventSubscriber subscriber;

    UnsubscribeAccountEventsFunction(DrawerEventSubscriber drawerEventSubscriber) {
        super(0);
        this.subscriber = drawerEventSubscriber;
    }

    @Override
    public final Object invoke() {
        EventBusHolder.getEventBus().unregister(this.subscriber);
        return Unit.INSTANCE;
    }
}
