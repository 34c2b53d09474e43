/*
 * A singleton one-argument Kotlin function that ignores its input and always yields Boolean false.
 */
package com.linecorp.lineat.android.provider.media;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class FalseFunction extends Lambda implements Function1 {
    public static final FalseFunction INSTANCE;

    public final Object invoke(Object obj) {
        return Boolean.valueOf(false);
    }

    static {
        // Created once at class load, so callers share INSTANCE instead of allocating.
        INSTANCE = new FalseFunction();
    }

    FalseFunction() {
        super(1);
    }
}
