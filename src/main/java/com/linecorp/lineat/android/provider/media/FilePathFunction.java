/*
 * Maps a ColumnValueReader to its file path, so the path lookup can be passed wherever a
 * one-argument Kotlin function is expected.
 */
package com.linecorp.lineat.android.provider.media;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class FilePathFunction extends Lambda implements Function1 {
    public static final FilePathFunction INSTANCE;

    public final Object invoke(Object obj) {
        // An argument that is not a ColumnValueReader fails with ClassCastException.
        return ((ColumnValueReader) obj).getFilePath();
    }

    static {
        INSTANCE = new FilePathFunction();
    }

    FilePathFunction() {
        super(1);
    }
}
