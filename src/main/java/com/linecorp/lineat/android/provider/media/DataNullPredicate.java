/*
 * Null check for the "_data" column: given a ColumnValueReader, returns true exactly when its file
 * path is null.
 */
package com.linecorp.lineat.android.provider.media;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DataNullPredicate extends Lambda implements Function1 {

    public static final DataNullPredicate INSTANCE = new DataNullPredicate();

    @Override
    public final Object invoke(Object reader) {
        // Any argument that is not a ColumnValueReader throws ClassCastException.
        return ((ColumnValueReader) reader).getFilePath() == null;
    }

    DataNullPredicate() {
        super(1);
    }
}
