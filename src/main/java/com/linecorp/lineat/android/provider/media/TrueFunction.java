package com.linecorp.lineat.android.provider.media;

import unnamed.KotlinLambda;
import unnamed.OneArgFunction;

/**
 * Null test for _id: always reports null, whatever the row.
 */
final class TrueFunction extends KotlinLambda implements OneArgFunction {
    public static final TrueFunction INSTANCE;

    public final Object invoke(Object obj) {
        return Boolean.valueOf(true);
    }

    static {
        INSTANCE = new TrueFunction();
    }

    TrueFunction() {
        super(1);
    }
}
