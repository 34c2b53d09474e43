package com.linecorp.lineat.android.provider.media;

import unnamed.KotlinLambda;
import unnamed.OneArgFunction;

/**
 * _data reads as null exactly when the cursor was built without a resolved file path.
 */
final class NullFilePathFunction extends KotlinLambda implements OneArgFunction {
    public static final NullFilePathFunction INSTANCE;

    public final Object invoke(Object obj) {
        return Boolean.valueOf(((MediaCursor) obj).getFilePath() == null);
    }

    static {
        INSTANCE = new NullFilePathFunction();
    }

    NullFilePathFunction() {
        super(1);
    }
}
