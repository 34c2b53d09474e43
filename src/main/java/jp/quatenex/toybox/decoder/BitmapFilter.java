package jp.quatenex.toybox.decoder;

import android.graphics.Bitmap;

/**
 * Bitmap filters.
 */
public final class BitmapFilter {

    private BitmapFilter() {
    }

    /**
     * Writes a blurred copy of src into dst (same size): a horizontal then a vertical box blur of
     * the given radius.
     */
    public static void fastBlur(Bitmap src, Bitmap dst, int radius) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blur(pixels, tmp, w, h, radius, 1, w);
        blur(tmp, pixels, h, w, radius, w, 1);
        dst.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Box blur along lines of length len; step moves along a line, lineStep to the next line.
     */
    private static void blur(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
