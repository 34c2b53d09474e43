/*
 * Subscriber placed first after the CMS logout call that decides which of that call's errors stop
 * the logout. Values and completion pass straight through, while onError turns most failures into
 * an empty Optional so the local logout steps still run.
 */
package com.linecorp.lineat.android.activity.account;

import unnamed.CmsApiException;
import unnamed.LineAtException;
import java.util.Optional;
import rx.Subscriber;

public final class AccountTokenObserver extends Subscriber {
    final Subscriber downstream;
    final SafeObserverTransformer parent;

    AccountTokenObserver(SafeObserverTransformer safeObserverTransformer, Subscriber subscriber) {
        this.parent = safeObserverTransformer;
        this.downstream = subscriber;
    }

    @Override
    public final void onNext(Object t) {
        // The value must be an Optional; it is forwarded unchanged to ResultObserver.
        Optional optional = (Optional) t;
        this.downstream.onNext(optional);
    }

    @Override
    public final void onError(Throwable e) {
        // With ignoreError set, every error becomes an empty Optional. Otherwise a CmsApiException
        // whose httpStatusCode is 0 or below is wrapped and forwarded as an error, which stops the
        // chain before any local cleanup. Any other Throwable, or a status such as 401, becomes an
        // empty Optional.
        if (LogoutLineAppIntentService.isIgnoreError(this.parent.service)) {
            ConstructorMarker constructorMarker = LogoutLineAppIntentService.marker;
            LogoutLineAppIntentService.getServiceName();
        } else if (!(e instanceof CmsApiException) || ((CmsApiException) e).httpStatusCode > 0) {
            this.downstream.onNext(Optional.empty());
            return;
        } else {
            this.downstream.onError(new LineAtException((CmsApiException) e));
            return;
        }
        this.downstream.onNext(Optional.empty());
    }

    @Override
    public final void onCompleted() {
        // Forwarded, but ResultObserver ignores it because it completes from its own onNext.
        this.downstream.onCompleted();
    }
}
