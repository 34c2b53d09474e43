/*
 * Paints the cover image clipped to a height that follows the pull, center-cropping each bitmap to
 * the visible area. It cross-fades from a second bitmap, shown at the smallest height, to the
 * view's own image as the height grows. CoverPullToRefreshListView sets the top and bottom bounds
 * during layout and the current height while scrolling. onDraw paints a flat background, then the
 * two bitmaps, then a gradient overlay.
 */
package jp.quatenex.grouphome.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import jp.quatenex.line.android.R;
import jp.quatenex.toybox.drawablefactory.BitmapContainer;
import jp.quatenex.toybox.drawablefactory.DImageView;
import jp.quatenex.toybox.drawablefactory.ImageDrawable;
import jp.quatenex.toybox.drawablefactory.ImageRequest;

public class CrossFadingScaleDImageView extends DImageView {

    private Bitmap secondBitmap;
    private Paint bitmapPaint;
    private Rect clipRect;
    private Drawable backgroundDrawable;
    private Drawable overlayDrawable;

    /**
     * Smallest drawn height, used as the point where the cross-fade starts.
     */
    private int topHeightBound;
    /**
     * Always above topHeightBound; the cross-fade finishes halfway between the two bounds.
     */
    private int bottomHeightBound;
    /**
     * Height currently painted, never below topHeightBound.
     */
    private int currHeightBound;

    private ScrollRatioListener heightChangeListener;

    final int backgroundColor =  Color.parseColor("#cad0db");

    public CrossFadingScaleDImageView(Context context) {
        super(context);
        init();
    }

    public CrossFadingScaleDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CrossFadingScaleDImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Raises the requested height to at least the top bound before storing it; with a top of 100,
     * a request of 40 becomes 100. The listener is told the result, then the view redraws.
     */
    public void setCurrHeightBound(int currHeight) {

        currHeightBound = topHeightBound > currHeight ? topHeightBound : currHeight;

        if (heightChangeListener != null) {
            heightChangeListener.onScrollChanged(currHeightBound, topHeightBound);
        }

        invalidate();
    }

    /**
     * Keeps bottom above top so the half-range in drawCrossFade is never zero; top = bottom = 100
     * makes bottom 101.
     */
    public void setImageHeightBound(int top, int bottom) {
        topHeightBound = top;
        bottomHeightBound = bottom;
        if (topHeightBound >= bottomHeightBound) {
            bottomHeightBound = topHeightBound + 1;
        }
    }

    public final int getTopHeightBound() {
        return topHeightBound;
    }

    public void setSecondImageBitmap(Bitmap bitmap) {
        secondBitmap = bitmap;
    }

    public void setOnChangeHeightListener(ScrollRatioListener listener) {
        heightChangeListener = listener;
    }

    public void setOverlayDrawable(Drawable drawable) {
        overlayDrawable = drawable;
    }

    /**
     * BitmapDrawable and ImageDrawable images take the cross-fade path. An ImageDrawable's request
     * is released after drawing even when it holds no bitmap, and any other drawable falls back to
     * the normal image drawing.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        backgroundDrawable.setBounds(0, 0, getWidth(), Math.min(getHeight(), currHeightBound));
        backgroundDrawable.draw(canvas);

        Drawable drawable = getDrawable();
        if (drawable != null) {

            if (drawable instanceof BitmapDrawable) {
                drawCrossFade(canvas, ((BitmapDrawable) drawable).getBitmap());
                return;

            } else if (drawable instanceof ImageDrawable) {
                ImageRequest request = ((ImageDrawable) drawable).getImageRequest();
                if (request != null) {
                    Bitmap bitmap = BitmapContainer.getAndroidBitmap(request.getBitmapData());
                    if (bitmap != null) {
                        drawCrossFade(canvas, bitmap);
                    }
                    request.release();
                }

                return;
            }
        }

        super.onDraw(canvas);
    }

    private void init() {
        overlayDrawable = getResources().getDrawable(R.drawable.custom_gradient_bg_01);
        clipRect = new Rect();
        bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);
        backgroundDrawable = new ColorDrawable(backgroundColor);
    }

    private void drawCrossFade(Canvas canvas, Bitmap firstBitmap) {

        // With a top of 100 and a bottom of 500, the half-range is 200. At curr = 200, alpha is
        // 0.5 and both bitmaps get (1 - 0.25) * 255 = 191. At 300 and above the first bitmap is
        // opaque and the second invisible, and at 100 the reverse.
        float midBound = (bottomHeightBound - topHeightBound) * 0.5f;
        float alpha = (currHeightBound - topHeightBound) / (midBound);
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 1) {
            alpha = 1;
        }

        if (firstBitmap != null && !firstBitmap.isRecycled()) {
            bitmapPaint.setAlpha((int)((1 - (1 - alpha)*(1 - alpha)) * 255));
            drawScaledBitmap(canvas, firstBitmap, clipRect);
            canvas.drawBitmap(firstBitmap, null, clipRect, bitmapPaint);
        }

        if (secondBitmap != null && !secondBitmap.isRecycled()) {
            bitmapPaint.setAlpha((int)((1 - alpha*alpha) * 255));

            drawScaledBitmap(canvas, secondBitmap, clipRect);
            canvas.drawBitmap(secondBitmap, null, clipRect, bitmapPaint);
        }

        // The overlay reuses clipRect, so its top and bottom are reset to the visible strip while
        // the left and right from the last crop are kept.
        clipRect.top = 0;
        clipRect.bottom = Math.min(getHeight(), currHeightBound);
        overlayDrawable.setBounds(clipRect);
        overlayDrawable.draw(canvas);
    }

    /**
     * Clips the canvas to the visible strip, then widens or heightens imageRect past it so the
     * bitmap keeps its aspect ratio. For example, a 1080 x 540 strip and a 1000 x 1000 bitmap give
     * a vertical offset of (1080 - 540) / 2 = 270, so the rect runs from -270 to 810.
     */
    private void drawScaledBitmap(Canvas canvas, Bitmap bitmap, Rect imageRect) {
        // clip to the visible area, then expand the rect so the bitmap is center-cropped
        imageRect.left = 0;
        imageRect.top = 0;
        imageRect.right = getWidth();
        imageRect.bottom = Math.min(getHeight(), currHeightBound);
        canvas.clipRect(imageRect); 
        
        final float bitmapAspectRatio = (float)bitmap.getWidth() / bitmap.getHeight();
        final float boundAspectRatio = (float) imageRect.right / imageRect.bottom;
        if (bitmapAspectRatio > boundAspectRatio) {
            final float horizontalOffset = (bitmapAspectRatio * imageRect.bottom - imageRect.right) * 0.5f;
            imageRect.left -= (int) (horizontalOffset + 0.5f);
            imageRect.right += (int) (horizontalOffset + 0.5f);
        } else {
            final float verticalOffset = (imageRect.right / bitmapAspectRatio - imageRect.bottom) * 0.5f;
            imageRect.top -= (int) (verticalOffset + 0.5f);
            imageRect.bottom += (int) (verticalOffset + 0.5f);
        }
    }
}
