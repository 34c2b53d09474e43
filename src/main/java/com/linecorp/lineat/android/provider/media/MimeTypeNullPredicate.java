/*
 * Null check for the "mime_type" column that ignores the reader and always returns true, matching
 * its supplier's null value.
 */
package com.linecorp.lineat.android.provider.media;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class MimeTypeNullPredicate extends Lambda implements Function1 {

    public static final MimeTypeNullPredicate INSTANCE = new MimeTypeNullPredicate();

    @Override
    public final Object invoke(Object reader) {
        return Boolean.valueOf(true);
    }

    MimeTypeNullPredicate() {
        super(1);
    }
}
