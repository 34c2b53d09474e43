package com.linecorp.lineat.android.provider.media;

import unnamed.KotlinLambda;
import unnamed.OneArgFunction;

/**
 * Value supplier for duration: 0 for every row, whatever the argument.
 */
final class ZeroLongFunction extends KotlinLambda implements OneArgFunction {
    public static final ZeroLongFunction INSTANCE;

    public final Object invoke(Object obj) {
        return Long.valueOf(0);
    }

    static {
        INSTANCE = new ZeroLongFunction();
    }

    ZeroLongFunction() {
        super(1);
    }
}
