/*
 * Value supplier for the "duration" column that ignores the reader and always yields the boxed
 * long 0 in every row.
 */
package com.linecorp.lineat.android.provider.media;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DurationValueSupplier extends Lambda implements Function1 {

    public static final DurationValueSupplier INSTANCE = new DurationValueSupplier();

    @Override
    public final Object invoke(Object reader) {
        return Long.valueOf(0);
    }

    DurationValueSupplier() {
        super(1);
    }
}
