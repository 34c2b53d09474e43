/*
 * A singleton one-argument Kotlin function that discards its input and returns null.
 */
package com.linecorp.lineat.android.provider.media;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class NullFunction extends Lambda implements Function1 {
    public static final NullFunction INSTANCE;

    public final Object invoke(Object obj) {
        // Callers using this result must handle null.
        return null;
    }

    static {
        INSTANCE = new NullFunction();
    }

    NullFunction() {
        super(1);
    }
}
