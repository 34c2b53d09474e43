/*
 * Maps a service value to itself and throws through Intrinsics.throwNpe if it is null; connect
 * runs it after NonNullFilter, so nulls are already removed there.
 */
package com.linecorp.lineat.android.service.tune;

import kotlin.jvm.internal.Intrinsics;
import rx.functions.Func1;

final class NonNullUnwrapper<T, R> implements Func1 {
    public static final NonNullUnwrapper INSTANCE = new NonNullUnwrapper<>();

    @Override
    public final Object call(Object obj) {
        ILineAtTuneService iLineAtTuneService = (ILineAtTuneService) obj;
        if (iLineAtTuneService == null) {
            Intrinsics.throwNpe();
        }
        return iLineAtTuneService;
    }
}
