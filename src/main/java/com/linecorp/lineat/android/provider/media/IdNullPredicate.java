/*
 * Null check for the "_id" column that ignores the reader and always returns true, whatever value
 * its supplier gives.
 */
package com.linecorp.lineat.android.provider.media;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IdNullPredicate extends Lambda implements Function1 {

    public static final IdNullPredicate INSTANCE = new IdNullPredicate();

    @Override
    public final Object invoke(Object reader) {
        return Boolean.valueOf(true);
    }

    IdNullPredicate() {
        super(1);
    }
}
