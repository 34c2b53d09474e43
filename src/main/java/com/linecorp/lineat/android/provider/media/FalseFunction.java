package com.linecorp.lineat.android.provider.media;

import unnamed.KotlinLambda;
import unnamed.OneArgFunction;

/**
 * Null test for duration: never null, so readers always get the 0.
 */
final class FalseFunction extends KotlinLambda implements OneArgFunction {
    public static final FalseFunction INSTANCE;

    public final Object invoke(Object obj) {
        return Boolean.valueOf(false);
    }

    static {
        INSTANCE = new FalseFunction();
    }

    FalseFunction() {
        super(1);
    }
}
