/*
 * Lazy initializer that builds the "_data" column description with type 3, reading the reader's
 * file path as the value and reporting null when that path is null.
 */
package com.linecorp.lineat.android.provider.media;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DataColumn extends Lambda implements Function0 {

    public static final DataColumn INSTANCE = new DataColumn();

    @Override
    public final Object invoke() {
        return new MediaColumnMetaData("_data", 3, (Function1<? super ColumnValueReader, ? extends Object>) DataValueSupplier.INSTANCE, (Function1<? super ColumnValueReader, Boolean>) DataNullPredicate.INSTANCE);
    }

    DataColumn() {
        // Arity 0 matches the no-argument invoke.
        super(0);
    }
}
