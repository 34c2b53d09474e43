package com.linecorp.lineat.android.provider.media;

import unnamed.KotlinLambda;
import unnamed.OneArgFunction;

/**
 * Value supplier for _id: -1 for every row, whatever the argument.
 */
final class MinusOneLongFunction extends KotlinLambda implements OneArgFunction {
    public static final MinusOneLongFunction INSTANCE;

    public final Object invoke(Object obj) {
        return Long.valueOf(-1);
    }

    static {
        INSTANCE = new MinusOneLongFunction();
    }

    MinusOneLongFunction() {
        super(1);
    }
}
