package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the part and size a ConstraintSolver worked out. An unchanged size gives the same bitmap
 * back.
 */
public final class BitmapResizer {
    private BitmapResizer() {
    }

    public static Bitmap resize(Bitmap bitmap, ConstraintSolver solution) {
        int width = Math.max(1, Math.round(solution.width));
        int height = Math.max(1, Math.round(solution.height));
        Rect source = solution.source;
        if (width == bitmap.getWidth() && height == bitmap.getHeight()
                && source.width() == bitmap.getWidth() && source.height() == bitmap.getHeight()) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(width, height, bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, source, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
