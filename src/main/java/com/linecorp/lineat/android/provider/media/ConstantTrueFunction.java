package com.linecorp.lineat.android.provider.media;

import unnamed.KotlinLambda;
import unnamed.OneArgFunction;

/**
 * Null test for mime_type: always true, matching its null value supplier.
 */
final class ConstantTrueFunction extends KotlinLambda implements OneArgFunction {
    public static final ConstantTrueFunction INSTANCE;

    public final Object invoke(Object obj) {
        return Boolean.valueOf(true);
    }

    static {
        INSTANCE = new ConstantTrueFunction();
    }

    ConstantTrueFunction() {
        super(1);
    }
}
