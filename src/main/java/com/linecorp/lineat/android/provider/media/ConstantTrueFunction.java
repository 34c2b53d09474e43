/*
 * A shared one-argument Kotlin function that ignores its argument and returns Boolean true, so it
 * can act as an accept-everything predicate.
 */
package com.linecorp.lineat.android.provider.media;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class ConstantTrueFunction extends Lambda implements Function1 {
    public static final ConstantTrueFunction INSTANCE;

    public final Object invoke(Object obj) {
        return Boolean.valueOf(true);
    }

    static {
        INSTANCE = new ConstantTrueFunction();
    }

    ConstantTrueFunction() {
        // Passing 1 records arity one in the Kotlin Lambda base.
        super(1);
    }
}
