package unnamed;

import kotlin.jvm.functions.Function0;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action0;

public final class Subscriptions {
    private Subscriptions() {
    }

    public static void onUnsubscribe(Observer observer, final Function0 action) {
        ((Subscriber) observer).add(rx.subscriptions.Subscriptions.create(new Action0() {
            @Override
            public void call() {
                action.invoke();
            }
        }));
    }
}
