/*
 * Value supplier for the "_id" column that ignores the reader and always returns the boxed long
 * -1, which IdNullPredicate marks as null.
 */
package com.linecorp.lineat.android.provider.media;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IdValueSupplier extends Lambda implements Function1 {

    public static final IdValueSupplier INSTANCE = new IdValueSupplier();

    @Override
    public final Object invoke(Object reader) {
        return Long.valueOf(-1);
    }

    IdValueSupplier() {
        super(1);
    }
}
