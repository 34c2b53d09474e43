package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import rx.Subscriber;
import rx.exceptions.OnErrorNotImplementedException;

public final class ObserverWrapper<T> {
    private Function1 onNext;
    private Function1 onError;
    private Function0 onCompleted;

    public final ObserverWrapper<T> onNext(Function1 onNext) {
        this.onNext = onNext;
        return this;
    }

    public final ObserverWrapper<T> onError(Function1 onError) {
        this.onError = onError;
        return this;
    }

    public final ObserverWrapper<T> onCompleted(Function0 onCompleted) {
        this.onCompleted = onCompleted;
        return this;
    }

    public final Subscriber<T> build() {
        final Function1 next = this.onNext;
        final Function1 error = this.onError;
        final Function0 completed = this.onCompleted;
        return new Subscriber<T>() {
            @Override
            public void onNext(T value) {
                if (next != null) {
                    next.invoke(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (error == null) {
                    throw new OnErrorNotImplementedException(e);
                }
                error.invoke(e);
            }

            @Override
            public void onCompleted() {
                if (completed != null) {
                    completed.invoke();
                }
            }
        };
    }
}
