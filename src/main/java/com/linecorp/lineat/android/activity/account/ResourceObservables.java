package com.linecorp.lineat.android.activity.account;

import java.util.concurrent.Callable;

import rx.functions.Action1;
import unnamed.DrawerAction;
import unnamed.DrawerActionEvent;
import rx.functions.Func1;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import unnamed.ObservableUsing;
import unnamed.Observables;
import unnamed.Preconditions;
import rx.Observable.Transformer;

/**
 * Static init creates the one instance, and the constructor stores it in instance.
 */
public final class ResourceObservables {
    public static ResourceObservables instance = null;

    static {
        new ResourceObservables();
    }

    private ResourceObservables()
    {
        instance = this;
    }

    /**
     * The given actions are passed to AccountTypeFilter, which is returned as the transformer.
     */
    public static final Transformer<DrawerActionEvent> combine(DrawerAction... accountTypes)
    {
        return (Transformer) new AccountTypeFilter<>(accountTypes);
    }

    /**
     * Per subscription, a resource comes from ArrayListFactory and the stream from
     * SubscriptionFlatMapper. SubscriptionDisposer is handed the resource as the disposer.
     */
    public static final Observable<DrawerActionEvent> usingResource()
    {
        Callable subscriptionFactory = (Callable) ArrayListFactory.INSTANCE;
        Func1 observableFactory = (Func1) SubscriptionFlatMapper.INSTANCE;
        Action1 disposer = (Action1) SubscriptionDisposer.INSTANCE;
        Preconditions.requireNonNull(subscriptionFactory, "resourceSupplier is null");
        Preconditions.requireNonNull(observableFactory, "sourceSupplier is null");
        Preconditions.requireNonNull(disposer, "disposer is null");
        Observable observable = Observables.onAssembly(new ObservableUsing(subscriptionFactory, observableFactory, disposer));
        Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.using<DrawerA\u2026ction, observableIsEager)");
        return observable;
    }
}
