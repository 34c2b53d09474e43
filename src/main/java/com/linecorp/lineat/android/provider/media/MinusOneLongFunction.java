/*
 * A singleton one-argument Kotlin function that returns the boxed Long -1 whatever its input.
 */
package com.linecorp.lineat.android.provider.media;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

final class MinusOneLongFunction extends Lambda implements Function1 {
    public static final MinusOneLongFunction INSTANCE;

    public final Object invoke(Object obj) {
        // The argument is never read, so null input is accepted.
        return Long.valueOf(-1);
    }

    static {
        INSTANCE = new MinusOneLongFunction();
    }

    MinusOneLongFunction() {
        super(1);
    }
}
