package unnamed;

import kotlin.jvm.functions.Function1;
import rx.Observable;
import rx.Subscriber;

public final class Observables {
    private Observables() {
    }

    public static <T> Observable<T> create(final Function1 onSubscribe) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                onSubscribe.invoke(subscriber);
            }
        });
    }
}
