/*
 * Decodes an image file at a power-of-two sample size so it roughly fits a target box, then
 * rotates it by the EXIF orientation read through ImageOrientation. decodeSampledBitmap first
 * reads only the bounds, picks the sample, decodes, then uses calculateFitRect in both
 * orientations to check the box gives a positive size before rotating. When rotation yields a new
 * bitmap the source is recycled, so callers must use only the returned bitmap.
 */
package jp.quatenex.line.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.File;

import unnamed.ImageOrientation;

public final class BitmapLoader
{
    public static Bitmap decodeSampledBitmap(final String path, final int width, final int height)
    {
        final BitmapFactory.Options option = new BitmapFactory.Options();
        // Bounds-only pass: decodeFile fills outWidth and outHeight without allocating pixels.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, option);
        
        final Bitmap srcBitmap;
        if (option.outWidth * option.outHeight > width * height) {
            // Largest power of two not above the integer size ratio; e.g. 4000x3000 into 1000x1000
            // gives max(4, 3) = 4, log2 of 4 is 2, so sample 4, while a ratio of 3 would give
            // sample 2.
            final int sample = (int)Math.pow(2, Math.floor(Math.log(Math.max(option.outWidth / width, option.outHeight / height)) / Math.log(2)));
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            srcBitmap = BitmapFactory.decodeFile(path, options);
        } else {
            srcBitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
        }
        
        final Bitmap destBitmap;
        if (srcBitmap != null) {
            final float degree;
            // The box is fitted as given and also turned 90 degrees, and the larger-area fit is
            // kept, so a portrait image is measured against a landscape box too.
            final Rect lRect = calculateFitRect(srcBitmap.getWidth(), srcBitmap.getHeight(), width, height);
            final Rect pRect = calculateFitRect(srcBitmap.getWidth(), srcBitmap.getHeight(), height, width);
            final int newWidth, newHeight;
            if (lRect.width() * lRect.height() > pRect.width() * pRect.height()) {
                newWidth = lRect.width();
                newHeight = lRect.height();
            } else {
                newWidth = pRect.width();
                newHeight = pRect.height();
            }
            
            // A non-positive fit, such as from a zero-sized target, returns the decoded bitmap
            // unrotated.
            if (newWidth <= 0 || newHeight <= 0) {
                return srcBitmap;
            }
            else if ((degree = ImageOrientation.getRotationFromExif(new File(path))) != 0) {
                // If rotation fails the unrotated source is returned and left unrecycled.
                if ((destBitmap = rotateBitmap(srcBitmap, degree)) == null) {
                    return srcBitmap;
                }
                else if (srcBitmap != destBitmap && srcBitmap.isRecycled() == false) {
                    srcBitmap.recycle();
                }
                return destBitmap;
            }
            return srcBitmap;
        }
        return srcBitmap;
    }
    
    
    /**
     * Any Throwable, including OutOfMemoryError, yields null so the caller falls back to the
     * source bitmap.
     */
    private static Bitmap rotateBitmap(final Bitmap source, final float degree)
    {
        try {
            final Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        catch (final Throwable e) {
        }
        return null;
    }

    /**
     * Scales by the smaller of the two ratios so the result fits inside width x height with the
     * same aspect; e.g. 800x600 into 400x400 gives ratios 0.5 and 0.667, so 400x300.
     */
    private static Rect calculateFitRect(final int srcWidth, final int srcHeight, final int width, final int height)
    {
        final float ratioW = (float) width / srcWidth;
        final float ratioH = (float) height / srcHeight;
        final int dstWidth, dstHeight;
        if (ratioW > ratioH) {
            dstWidth  = (int)(srcWidth * ratioH);
            dstHeight = height;
        } else {
            dstWidth  = width;
            dstHeight = (int)(srcHeight * ratioW);
        }
        return new Rect(0, 0, dstWidth, dstHeight);
    }
}
