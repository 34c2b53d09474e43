package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers: decoding with size limits, sizes, EXIF rotation, scaling and saving.
 */
public final class BitmapHelper {

    private static Context context;

    private BitmapHelper() {
    }

    public static void initialize(Context c) {
        context = c.getApplicationContext();
    }

    private static DisplayMetrics metrics() {
        return (context != null ? context : jp.quatenex.line.android.common.ApplicationHolder.getApplication()).getResources().getDisplayMetrics();
    }

    public static float dpToPx(float dp) {
        return dp * metrics().density;
    }

    /**
     * The longer side of the screen in pixels.
     */
    public static int getMaxImageSize() {
        DisplayMetrics dm = metrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    public static int getByteSize(Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public static int getSize(Bitmap bitmap) {
        return getByteSize(bitmap);
    }

    /**
     * {width, height}; {-1, -1} when the file is no image.
     */
    public static int[] getImageSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static int[] readImageSize(File file) {
        return getImageSize(file);
    }

    public static int[] getImageSize(InputStream in) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Largest power of two that keeps both sides at least reqWidth and reqHeight.
     */
    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight)
            sample *= 2;
        return sample;
    }

    /**
     * Null when the file cannot be decoded; out of memory gives AppException.
     */
    public static Bitmap decodeFile(File file) throws AppException {
        try {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (OutOfMemoryError e) {
            throw new AppException("out of memory decoding " + file, e);
        }
    }

    /**
     * Decodes at about maxSize pixels on the longer side.
     */
    public static Bitmap decodeFile(File file, int maxSize) throws BitmapDecodeException {
        Bitmap bitmap = decodeFile(file, maxSize, maxSize, maxSize);
        if (bitmap == null)
            throw new BitmapDecodeException("cannot decode " + file);
        return bitmap;
    }

    /**
     * Decodes with the largest sample size that keeps the image at least reqWidth x reqHeight,
     * then scales it down so the longer side is at most maxSize (-1: no limit).
     */
    public static Bitmap decodeFile(File file, int reqWidth, int reqHeight, int maxSize) {
        int[] size = getImageSize(file);
        if (size[0] <= 0 || size[1] <= 0)
            return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(size[0], size[1], reqWidth, reqHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null || maxSize <= 0)
            return bitmap;
        int[] scaled = calculateScaledSize(bitmap.getWidth(), bitmap.getHeight(), maxSize);
        if (scaled[0] == bitmap.getWidth() && scaled[1] == bitmap.getHeight())
            return bitmap;
        Bitmap result = Bitmap.createScaledBitmap(bitmap, scaled[0], scaled[1], true);
        if (result != bitmap)
            bitmap.recycle();
        return result;
    }

    /**
     * Decodes a stream of a width x height image, halving until the longer side is at most
     * maxSize.
     */
    public static Bitmap decodeSampled(InputStream in, int width, int height, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (Math.max(width, height) / sample > maxSize)
            sample *= 2;
        options.inSampleSize = sample;
        return BitmapFactory.decodeStream(in, null, options);
    }

    /**
     * Size fitting the longer side into limit, keeping the aspect ratio; unchanged when it fits.
     */
    public static int[] calculateScaledSize(int width, int height, int limit) {
        int longer = Math.max(width, height);
        if (longer <= limit || longer <= 0)
            return new int[]{width, height};
        float scale = (float) limit / longer;
        return new int[]{Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale))};
    }

    /**
     * Size with at most side x side pixels (ImageScaler passes a side length), keeping the aspect ratio;
     * unchanged when it fits.
     */
    public static int[] computeScaledSize(int width, int height, int side) {
        long pixels = (long) width * height, maxPixels = (long) side * side;
        if (pixels <= maxPixels || pixels <= 0)
            return new int[]{width, height};
        double scale = Math.sqrt((double) maxPixels / pixels);
        return new int[]{Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale))};
    }

    /**
     * Rotation in degrees (0, 90, 180 or 270) from the EXIF orientation of the file.
     */
    public static int readOrientation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static int getRotation(String path) {
        return readOrientation(path);
    }

    public static int getExifRotation(String path) {
        return readOrientation(path);
    }

    /**
     * The bitmap turned clockwise by degrees; the same bitmap for 0.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0 || bitmap == null)
            return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        return rotate(bitmap, degrees);
    }

    /**
     * A new bitmap of the given size, also when the source already has it: callers recycle the source.
     */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        Bitmap resized = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return resized != bitmap ? resized : bitmap.copy(bitmap.getConfig(), true);
    }

    /**
     * A copy with rounded corners of the given radius; recycle frees the source.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int radius, boolean recycle) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        if (recycle)
            bitmap.recycle();
        return output;
    }

    public static boolean saveJpeg(Bitmap bitmap, Bitmap.CompressFormat format, int quality, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            return bitmap.compress(format, quality, out);
        } finally {
            out.close();
        }
    }

    public static void compressToFile(Bitmap bitmap, Bitmap.CompressFormat format, String path) throws IOException {
        saveJpeg(bitmap, format, 100, new File(path));
    }
}
