/*
 * A singleton one-argument Kotlin function that ignores its input and returns Boolean true.
 */
package com.linecorp.lineat.android.provider.media;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class TrueFunction extends Lambda implements Function1 {
    public static final TrueFunction INSTANCE;

    public final Object invoke(Object obj) {
        return Boolean.valueOf(true);
    }

    static {
        INSTANCE = new TrueFunction();
    }

    TrueFunction() {
        // Passing 1 records arity one in the Kotlin Lambda base.
        super(1);
    }
}
