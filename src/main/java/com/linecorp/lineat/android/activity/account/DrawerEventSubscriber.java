/*
 * Event-bus subscriber that forwards each DrawerEvent to one Rx Observer;
 * SubscribeAccountEventsFunction registers it and UnsubscribeAccountEventsFunction unregisters it.
 */
package com.linecorp.lineat.android.activity.account;

import com.linecorp.rxeventbus.Subscribe;
import com.linecorp.rxeventbus.SubscriberType;

import unnamed.DrawerEvent;
import rx.Observer;

final class DrawerEventSubscriber {
    private final Observer<? super DrawerEvent> observer;

    public DrawerEventSubscriber(Observer<? super DrawerEvent> observer) {
        this.observer = observer;
    }

    @Subscribe(subscriberType = SubscriberType.BACKGROUND)
    public final void onDrawerEvent(DrawerEvent drawerEvent) {
        // Only onNext is called here; this class never completes or errors the Observer.
        this.observer.onNext(drawerEvent);
    }
}
