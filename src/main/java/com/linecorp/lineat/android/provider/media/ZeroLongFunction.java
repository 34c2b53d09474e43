/*
 * A singleton one-argument Kotlin function that returns the boxed Long 0 for any input, including
 * null.
 */
package com.linecorp.lineat.android.provider.media;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class ZeroLongFunction extends Lambda implements Function1 {
    public static final ZeroLongFunction INSTANCE;

    public final Object invoke(Object obj) {
        return Long.valueOf(0);
    }

    static {
        // Built once when the class loads, so callers reuse INSTANCE.
        INSTANCE = new ZeroLongFunction();
    }

    ZeroLongFunction() {
        super(1);
    }
}
