package com.linecorp.lineat.android.provider.media;

import unnamed.KotlinLambda;
import unnamed.OneArgFunction;

/**
 * Value supplier for _data: the cursor's resolved path, which may be null.
 */
final class FilePathFunction extends KotlinLambda implements OneArgFunction {
    public static final FilePathFunction INSTANCE;

    public final Object invoke(Object obj) {
        return ((MediaCursor) obj).getFilePath();
    }

    static {
        INSTANCE = new FilePathFunction();
    }

    FilePathFunction() {
        super(1);
    }
}
