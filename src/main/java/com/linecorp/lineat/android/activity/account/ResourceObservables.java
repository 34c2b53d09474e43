/*
 * Static helpers that build account-drawer streams. combine returns an AccountTypeFilter as an
 * RxJava 1 Transformer, and usingResource builds an RxJava 2 Observable.using from three singleton
 * callbacks.
 */
package com.linecorp.lineat.android.activity.account;

import java.util.concurrent.Callable;

import io.reactivex.functions.Consumer;
import unnamed.DrawerAction;
import unnamed.DrawerActionEvent;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableUsing;
import io.reactivex.plugins.RxJavaPlugins;
import rx.Observable.Transformer;

public final class ResourceObservables {
    public static ResourceObservables instance = null;

    static {
        // The private constructor stores itself in instance, so instance is set once when the
        // class loads.
        new ResourceObservables();
    }

    private ResourceObservables()
    {
        instance = this;
    }

    public static final Transformer<DrawerActionEvent> combine(DrawerAction... accountTypes)
    {
        return (Transformer) new AccountTypeFilter<>(accountTypes);
    }

    public static final Observable<DrawerActionEvent> usingResource()
    {
        Callable subscriptionFactory = (Callable) ArrayListFactory.INSTANCE;
        Function observableFactory = (Function) SubscriptionFlatMapper.INSTANCE;
        Consumer disposer = (Consumer) SubscriptionDisposer.INSTANCE;
        // Each check throws NullPointerException with the given message if its argument is null.
        ObjectHelper.requireNonNull(subscriptionFactory, "resourceSupplier is null");
        ObjectHelper.requireNonNull(observableFactory, "sourceSupplier is null");
        ObjectHelper.requireNonNull(disposer, "disposer is null");
        // Equivalent to Observable.using with eager set to true, so the disposer runs before the
        // terminal event is sent downstream; onAssembly lets any installed RxJava plugin hooks
        // wrap the result.
        Observable observable = RxJavaPlugins.onAssembly(new ObservableUsing(subscriptionFactory, observableFactory, disposer, true));
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.using<DrawerA\u2026ction, observableIsEager)");
        return observable;
    }
}
