package jp.quatenex.gallery.android.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Image view that fits its image, zooms 2x on a double tap and reports single taps.
 */
public class ZoomImageView extends ImageView {
    private int originalWidth;
    private int originalHeight;
    private float scale = 1.0f;
    private OnSingleTapConfirmedListener singleTapListener;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTapConfirmed();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(scale > 1.0f ? 1.0f : 2.0f);
                return true;
            }
        });
    }

    public void setOriginalWidth(int width) {
        originalWidth = width;
    }

    public void setOriginalHeight(int height) {
        originalHeight = height;
    }

    public void setOnSingleTapConfirmedListener(OnSingleTapConfirmedListener listener) {
        singleTapListener = listener;
    }

    public void resetZoom() {
        setZoom(1.0f);
    }

    public boolean isLeftEdge() {
        return scale <= 1.0f;
    }

    public boolean isRightEdge() {
        return scale <= 1.0f;
    }

    private void setZoom(float newScale) {
        scale = newScale;
        if (newScale <= 1.0f) {
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            Matrix matrix = new Matrix(getImageMatrix());
            matrix.postScale(newScale, newScale, getWidth() / 2f, getHeight() / 2f);
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
