package unnamed;

import io.reactivex.observers.DisposableObserver;

public abstract class RequestSubscriber<T> extends DisposableObserver<T> {
    public void onFinish() {
        dispose();
    }
}
