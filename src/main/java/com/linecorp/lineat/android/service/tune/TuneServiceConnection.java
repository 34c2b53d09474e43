/*
 * Shares one bound connection to LineAtTuneService among many callers and exposes it as an Rx
 * stream. connect counts callers and binds only for the first; the Android callbacks push the
 * service interface, or null on disconnect, into a BehaviorSubject so late subscribers get the
 * latest value. Each connect stream waits up to five seconds for a non-null service, emits it once
 * and completes, and on unsubscribe calls release, which unbinds when the count falls to zero.
 */
package com.linecorp.lineat.android.service.tune;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.linecorp.lineat.android.LineAtApplicationHolder;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;
import unnamed.UnsubscribeHook;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

public final class TuneServiceConnection implements ServiceConnection {
    private static final long TIMEOUT_MILLIS = 5000L;
    public static final Companion Companion = new Companion((byte) 0);

    /**
     * Number of connect calls not yet released; moving from 0 triggers binding, and dropping to 0
     * or below triggers unbinding.
     */
    private final AtomicInteger bindCount = new AtomicInteger(0);
    /**
     * Holds the latest service or null; being a BehaviorSubject, it replays the current value to
     * each new subscriber.
     */
    private final Subject<ILineAtTuneService, ILineAtTuneService> connectionSubject = BehaviorSubject.create();

    private static Context getAppContext() {
        Context applicationContext = LineAtApplicationHolder.getLineAtApplication().getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "lineAtApplication.applicationContext");
        return applicationContext;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        connectionSubject.onNext(LineAtTuneServiceStub.asInterface(binder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        connectionSubject.onNext((ILineAtTuneService) null);
    }

    /**
     * Binds the service on the first call and emits the connected service, or fails after the timeout.
     * The binding is released again when the returned stream finishes.
     */
    public static Observable connect(TuneServiceConnection instance) {
        long timeout = TIMEOUT_MILLIS;
        // getAndIncrement returns the old count, so only the caller moving it from 0 to 1 binds;
        // later callers reuse the pending or existing binding.
        if (instance.bindCount.getAndIncrement() == 0) {
            TunePlaceholder placeholder = LineAtTuneService.Companion;
            Context context = getAppContext();
            ServiceConnection connection = (ServiceConnection) instance;
            context.bindService(new Intent(context, LineAtTuneService.class), connection, 1);
        }
        // The 5000 ms timeout limits the wait for the first non-null service; a timeout error
        // reaches the subscriber through ErrorHandler.
        return UnsubscribeHook.doOnUnsubscribe(instance.connectionSubject.filter((Func1) NonNullFilter.INSTANCE).map((Func1) NonNullUnwrapper.INSTANCE).timeout(timeout, TimeUnit.MILLISECONDS).lift((Observable.Operator) SubscribeMapper.INSTANCE), (Function1) new ReleaseAction(instance));
    }

    public final void release() {
        // Any exception from unbindService is swallowed so the subject below is still reset.
        if (bindCount.decrementAndGet() <= 0) {
            try {
                getAppContext().unbindService((ServiceConnection) this);
            } catch (Exception e) {
            }
            // Clears the cached service so later connect streams wait for a fresh connection
            // instead of receiving a stale one.
            connectionSubject.onNext((ILineAtTuneService) null);
        }
    }
}
