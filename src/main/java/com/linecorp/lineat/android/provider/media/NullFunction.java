package com.linecorp.lineat.android.provider.media;

import unnamed.KotlinLambda;
import unnamed.OneArgFunction;

/**
 * Value supplier for mime_type: always null.
 */
final class NullFunction extends KotlinLambda implements OneArgFunction {
    public static final NullFunction INSTANCE;

    public final Object invoke(Object obj) {
        return null;
    }

    static {
        INSTANCE = new NullFunction();
    }

    NullFunction() {
        super(1);
    }
}
