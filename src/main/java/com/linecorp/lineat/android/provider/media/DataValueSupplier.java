/*
 * Value supplier for the "_data" column that returns the ColumnValueReader's file path unchanged,
 * so a null path stays null.
 */
package com.linecorp.lineat.android.provider.media;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DataValueSupplier extends Lambda implements Function1 {

    public static final DataValueSupplier INSTANCE = new DataValueSupplier();

    @Override
    public final Object invoke(Object reader) {
        return ((ColumnValueReader) reader).getFilePath();
    }

    DataValueSupplier() {
        super(1);
    }
}
