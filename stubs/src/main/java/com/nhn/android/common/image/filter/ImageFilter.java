// Stand-in for the image filter library's ImageFilter: initialize() keeps the application context; apply() gives
// each named filter a plain colour transform (a 4x5 colour matrix over each pixel's RGB).
package com.nhn.android.common.image.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class ImageFilter {
    private static Context context;
    private static final Map<String, float[]> MATRICES = new HashMap<>();

    static {
        MATRICES.put("CALM", new float[] {0.8f, 0.1f, 0.1f, 0, 0, 0.1f, 0.8f, 0.1f, 0, 0, 0.1f, 0.1f, 0.9f, 0, 20});
        MATRICES.put("VINTAGE", new float[] {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0});
        MATRICES.put("BABY", new float[] {1, 0, 0, 0, 40, 0, 1, 0, 0, 20, 0, 0, 1, 0, 30});
        MATRICES.put("ROMANCE", new float[] {1.1f, 0, 0, 0, 20, 0, 0.9f, 0, 0, 0, 0, 0, 0.9f, 0, 10});
        MATRICES.put("TOY", new float[] {1.5f, -0.25f, -0.25f, 0, 0, -0.25f, 1.5f, -0.25f, 0, 0, -0.25f, -0.25f, 1.5f, 0, 0});
        MATRICES.put("CLEAR", new float[] {1.2f, 0, 0, 0, 10, 0, 1.2f, 0, 0, 10, 0, 0, 1.2f, 0, 10});
    }

    public static void initialize(Context appContext) {
        context = appContext;
    }

    /** A new bitmap: the source with the named filter's colours; the source itself for a name without one. */
    public static Bitmap apply(Bitmap source, String filterName) {
        float[] m = MATRICES.get(filterName);
        if (m == null) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            pixels[i] = Color.argb(Color.alpha(c), channel(m, 0, r, g, b), channel(m, 5, r, g, b), channel(m, 10, r, g, b));
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int channel(float[] m, int row, int r, int g, int b) {
        return Math.max(0, Math.min(255, Math.round(m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 4])));
    }
}
