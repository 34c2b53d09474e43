/*
 * A Drawable base that keeps a paint, shader, rect and matrix for subclasses; its own draw renders
 * nothing. Alpha and colour filter are forwarded to the paint, and the opacity is reported as
 * translucent.
 */
package jp.quatenex.line.android.customview.thumbnail;

import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ThumbDrawable extends Drawable
{
    /**
     * One scratch RectF shared by all instances, created once in the static block.
     */
    protected static RectF tempRect;
    protected Paint paint;
    protected RectF rect;
    protected Matrix matrix;
    protected BitmapShader shader;
    
    public ThumbDrawable()
    {
        // Only the matrix is created here; paint, rect and shader start null.
        matrix = new Matrix();
    }
    
    public void draw(Canvas canvas)
    {
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Translucent tells the framework the drawable may have transparent pixels, so nothing
        // behind it is skipped.
        return PixelFormat.TRANSLUCENT;
    }
    
    static {
        tempRect = new RectF();
    }
}
