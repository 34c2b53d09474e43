/*
 * A predicate that yields true when the given ColumnValueReader reports no file path, and false
 * otherwise.
 */
package com.linecorp.lineat.android.provider.media;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class NullFilePathFunction extends Lambda implements Function1 {
    public static final NullFilePathFunction INSTANCE;

    public final Object invoke(Object obj) {
        // Boxed to fit Function1's Object return type; an argument that is not a ColumnValueReader
        // fails the cast.
        return Boolean.valueOf(((ColumnValueReader) obj).getFilePath() == null);
    }

    static {
        INSTANCE = new NullFilePathFunction();
    }

    NullFilePathFunction() {
        super(1);
    }
}
