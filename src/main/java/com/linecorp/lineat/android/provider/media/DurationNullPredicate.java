/*
 * Null check for the "duration" column that ignores the reader and always returns false, so
 * duration is never reported as null.
 */
package com.linecorp.lineat.android.provider.media;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DurationNullPredicate extends Lambda implements Function1 {

    public static final DurationNullPredicate INSTANCE = new DurationNullPredicate();

    @Override
    public final Object invoke(Object reader) {
        return Boolean.valueOf(false);
    }

    DurationNullPredicate() {
        super(1);
    }
}
