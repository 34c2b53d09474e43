package jp.quatenex.line.android.customview.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Draws a bitmap scaled to the bounds and cut to a circle.
 */
public class CircleThumbnailDrawable extends ThumbDrawable
{
    private final Bitmap bitmap;

    public CircleThumbnailDrawable(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.rect = new RectF();
        if (bitmap != null) {
            this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.paint.setShader(this.shader);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds)
    {
        this.rect.set(bounds);
        if (this.shader != null) {
            this.matrix.setScale(bounds.width() / (float) this.bitmap.getWidth(), bounds.height() / (float) this.bitmap.getHeight());
            this.matrix.postTranslate(bounds.left, bounds.top);
            this.shader.setLocalMatrix(this.matrix);
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        if (this.shader != null) {
            canvas.drawOval(this.rect, this.paint);
        }
    }

    @Override
    public int getIntrinsicWidth()
    {
        return this.bitmap == null ? -1 : this.bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight()
    {
        return this.bitmap == null ? -1 : this.bitmap.getHeight();
    }
}
