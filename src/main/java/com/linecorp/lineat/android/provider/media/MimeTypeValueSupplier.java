/*
 * Value supplier for the "mime_type" column that ignores the reader and always returns null, which
 * MimeTypeNullPredicate reports as null.
 */
package com.linecorp.lineat.android.provider.media;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class MimeTypeValueSupplier extends Lambda implements Function1 {

    public static final MimeTypeValueSupplier INSTANCE = new MimeTypeValueSupplier();

    @Override
    public final Object invoke(Object reader) {
        return null;
    }

    MimeTypeValueSupplier() {
        super(1);
    }
}
