/*
 * Predicate used by TuneServiceConnection.connect to drop null emissions, which mark a
 * disconnected or released service.
 */
package com.linecorp.lineat.android.service.tune;

import rx.functions.Func1;

final class NonNullFilter<T, R> implements Func1 {
    public static final NonNullFilter INSTANCE = new NonNullFilter<>();

    @Override
    public final Object call(Object obj) {
        ILineAtTuneService iLineAtTuneService = (ILineAtTuneService) obj;
        return iLineAtTuneService != null;
    }
}
