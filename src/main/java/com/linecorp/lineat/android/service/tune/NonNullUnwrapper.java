package com.linecorp.lineat.android.service.tune;

import unnamed.fsx;
import unnamed.glc;

/**
 * In connect this runs after NonNullFilter, so the null branch is not reached in that chain.
 */
final class NonNullUnwrapper<T, R> implements glc {
    public static final NonNullUnwrapper INSTANCE = new NonNullUnwrapper<>();

    @Override
    public final Object a(Object obj) {
        ILineAtTuneService iLineAtTuneService = (ILineAtTuneService) obj;
        if (iLineAtTuneService == null) {
            fsx.a();
        }
        return iLineAtTuneService;
    }
}
