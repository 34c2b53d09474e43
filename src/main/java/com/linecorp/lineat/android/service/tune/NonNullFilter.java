package com.linecorp.lineat.android.service.tune;

import unnamed.glc;

/**
 * Passes only non-null services, dropping the null that onServiceDisconnected emits.
 */
final class NonNullFilter<T, R> implements glc {
    public static final NonNullFilter INSTANCE = new NonNullFilter<>();

    @Override
    public final Object a(Object obj) {
        ILineAtTuneService iLineAtTuneService = (ILineAtTuneService) obj;
        return iLineAtTuneService != null;
    }
}
