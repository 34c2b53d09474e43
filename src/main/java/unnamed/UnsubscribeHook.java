package unnamed;

import kotlin.jvm.functions.Function1;
import rx.Observable;
import rx.functions.Action0;

public final class UnsubscribeHook {
    private UnsubscribeHook() {
    }

    public static <T> Observable<T> doOnUnsubscribe(Observable<T> observable, final Function1 action) {
        return observable.doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                action.invoke(null);
            }
        });
    }
}
