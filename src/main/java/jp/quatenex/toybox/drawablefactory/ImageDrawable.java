package jp.quatenex.toybox.drawablefactory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Drawable showing the bitmap of its ImageRequest once loaded. Until then it shows the default
 * bitmap, and after a failure the error drawable. A drawable set with setDrawable replaces all.
 */
public class ImageDrawable extends Drawable implements LoadListener {

    private final Resources resources;
    private final ImageRequest request;
    private final LoadListener listener;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private String url;
    private WeakReference<ImageView> view;
    private Drawable drawable;
    private Drawable errorDrawable;
    private Bitmap defaultBitmap;
    private Animation animation;
    private boolean failed;
    private int alpha = 255;

    public ImageDrawable(Resources resources, ImageRequest request, LoadListener listener) {
        this.resources = resources;
        this.request = request;
        this.listener = listener;
    }

    public ImageDrawable(ImageRequest request, Resources resources) {
        this(resources, request, null);
    }

    public final String getUrl() {
        return url;
    }

    final void setUrl(String url) {
        this.url = url;
    }

    public final ImageRequest getRequest() {
        return request;
    }

    /**
     * Retains the request; the caller releases it when done.
     */
    public final ImageRequest getImageRequest() {
        request.retain();
        return request;
    }

    final void checkState() {
        if (request == null)
            throw new IllegalStateException("ImageDrawable has no request.");
    }

    public final void attachView(ImageView imageView) {
        view = new WeakReference<ImageView>(imageView);
    }

    public final Bitmap getBitmap() {
        return BitmapContainer.getAndroidBitmap(request.getBitmap());
    }

    public final void setBitmap(Bitmap bitmap) {
        request.setBitmap(BitmapContainer.wrapAndroid(bitmap));
        refresh();
    }

    public final void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        if (drawable != null)
            drawable.setBounds(getBounds());
        refresh();
    }

    public final void setErrorDrawable(Drawable drawable) {
        errorDrawable = drawable;
        if (drawable != null)
            drawable.setBounds(getBounds());
        if (failed)
            refresh();
    }

    public final void setDefaultBitmap(Bitmap bitmap) {
        defaultBitmap = bitmap;
        refresh();
    }

    public final boolean hasAnimation() {
        return animation != null;
    }

    public final void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * Runs the animation on the attached view, if both are present.
     */
    public final void start() {
        ImageView imageView = view == null ? null : view.get();
        if (animation != null && imageView != null)
            imageView.startAnimation(animation);
    }

    public final void startAnimation(Animation animation) {
        this.animation = animation;
        start();
    }

    /**
     * Makes the attached view measure again, since the intrinsic size changes with the bitmap.
     */
    private void refresh() {
        ImageView imageView = view == null ? null : view.get();
        if (imageView != null && imageView.getDrawable() == this) {
            imageView.setImageDrawable(null);
            imageView.setImageDrawable(this);
        }
        invalidateSelf();
    }

    @Override
    public void onStart(DrawableFactory factory, ImageDrawable drawable) {
        if (listener != null)
            listener.onStart(factory, drawable);
    }

    @Override
    public void onSuccess(DrawableFactory factory, ImageDrawable drawable) {
        failed = false;
        refresh();
        start();
        // The drawable's own listener hears a fresh bitmap as onCompleted, false as it was not
        // loaded before (as LoadedNotifier and DeferredNotifier hand on); the shared one hears
        // onSuccess from SuccessNotifier.
        if (listener != null)
            listener.onCompleted(factory, drawable, false);
    }

    @Override
    public void onError(DrawableFactory factory, ImageDrawable drawable, Exception exception) {
        failed = true;
        refresh();
        if (listener != null)
            listener.onError(factory, drawable, exception);
    }

    @Override
    public void onCompleted(DrawableFactory factory, ImageDrawable drawable, boolean loaded) {
        if (listener != null)
            listener.onCompleted(factory, drawable, loaded);
    }

    private Drawable currentDrawable() {
        if (drawable != null)
            return drawable;
        if (getBitmap() == null && failed)
            return errorDrawable;
        return null;
    }

    private Bitmap currentBitmap() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || bitmap.isRecycled())
            bitmap = defaultBitmap;
        return (bitmap == null || bitmap.isRecycled()) ? null : bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable d = currentDrawable();
        if (d != null) {
            d.setBounds(getBounds());
            d.draw(canvas);
            return;
        }
        Bitmap bitmap = currentBitmap();
        if (bitmap != null)
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        Drawable d = currentDrawable();
        if (d != null)
            d.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        Drawable d = currentDrawable();
        if (d != null)
            return d.getIntrinsicWidth();
        Bitmap bitmap = currentBitmap();
        return bitmap == null ? -1 : bitmap.getScaledWidth(resources.getDisplayMetrics());
    }

    @Override
    public int getIntrinsicHeight() {
        Drawable d = currentDrawable();
        if (d != null)
            return d.getIntrinsicHeight();
        Bitmap bitmap = currentBitmap();
        return bitmap == null ? -1 : bitmap.getScaledHeight(resources.getDisplayMetrics());
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
