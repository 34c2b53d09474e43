// Stand-in for the image filter library's ImageFilter; initialize() only keeps the application context.
package com.nhn.android.common.image.filter;

import android.content.Context;

public class ImageFilter {
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext;
    }
}
