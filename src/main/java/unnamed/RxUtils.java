package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import rx.Observable;
import rx.Subscription;

public final class RxUtils {
    private RxUtils() {
    }

    public static <T> Subscription subscribe(Observable<T> observable, Function1 onNext, Function1 onError, Function0 onCompleted, int mask) {
        ObserverWrapper<T> wrapper = new ObserverWrapper<>();
        wrapper.onNext((mask & 1) != 0 ? null : onNext);
        wrapper.onError((mask & 2) != 0 ? null : onError);
        wrapper.onCompleted((mask & 4) != 0 ? null : onCompleted);
        return observable.subscribe(wrapper.build());
    }
}
