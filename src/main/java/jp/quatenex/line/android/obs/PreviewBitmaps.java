/*
 * Produces the bitmaps shown as image previews, sizing them to dimensions derived from display
 * density. scalePreview picks a route by image type: some previews pass through unchanged, while
 * message previews go through resizeToPreview, which chains a shrink-only resize and a center crop
 * into one transform matrix. The four static preview dimensions are computed lazily by
 * initDimensions on first use and then shared by every call. The application must already be
 * available from AppContextHolder when the first computation runs.
 */
package jp.quatenex.line.android.obs;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.Arrays;

import jp.quatenex.line.android.common.AppContextHolder;
import unnamed.BitmapTransformer;
import unnamed.CropOption;
import unnamed.CropStep;
import unnamed.DisplayUtils;
import unnamed.FitConstraint;
import unnamed.ResizeStep;
import unnamed.ScaleConstraint;
import unnamed.TransformMatrix;
import unnamed.TransformStep;

public final class PreviewBitmaps
{
    /**
     * A value of zero means the dimensions have not been computed yet; initDimensions sets all
     * four together.
     */
    private static int previewWidth = 0;
    private static int previewHeight = 0;

    private static int myhomePreviewWidth = 0;
    private static int myhomePreviewHeight = 0;

    /**
     * The caller hands over ownership of paramBitmap: for message types it is recycled whenever a
     * different bitmap is returned, so only the returned bitmap may be used afterwards.
     */
    public static final Bitmap scalePreview(final ImageType paramImageType, final Bitmap paramBitmap)
    {
        switch (paramImageType)
        {
            case IMAGE_PROFILE_PREVIEW:
            case IMAGE_GROUP_PREVIEW:
            {
                // Profile and group previews are returned as given and never recycled here.
                return paramBitmap;
            }

            case IMAGE_MESSAGE_PREVIEW:
            {
                Bitmap resizedBmp = resizeToPreview(paramBitmap);
                // Recycling only when the result is a different object keeps the returned bitmap
                // usable if the transformer gave back its input.
                if (resizedBmp != paramBitmap)
                {
                    paramBitmap.recycle();
                }
                return resizedBmp;
            }

            case IMAGE_MESSAGE_MYHOME_PREVIEW:
            {
                Bitmap resizedBmp = resizeToPreview(paramBitmap);
                if (resizedBmp != paramBitmap)
                {
                    paramBitmap.recycle();
                }
                return resizedBmp;
            }

            default:
            {
                // Any other image type yields null, so callers must check the result.
                return null;
            }
        }
    }

    private static final Bitmap resizeToPreview(final Bitmap paramBitmap)
    {
        // Dimensions are computed on first use, which is why the application context must be ready
        // before the first preview is scaled.
        if (previewWidth == 0)
        {
            initDimensions();
        }

        int srcH = paramBitmap.getHeight();
        int srcW = paramBitmap.getWidth();
        int myhomeHeight = myhomePreviewHeight;
        int height = previewHeight;
        int myhomeWidth = myhomePreviewWidth;
        int width = previewWidth;
        ResizeStep transform1 = new ResizeStep();
        // Shrink-only means images already small enough are not enlarged.
        transform1.setScaleConstraint(ScaleConstraint.CONSTRAINT_ShrinkOnly);
        transform1.setFitConstraint(FitConstraint.CONSTRAINT_FitLargerOne);
        transform1.setWidth(myhomeWidth);
        transform1.setHeight(width);
        transform1.setMinWidth(myhomeHeight);
        transform1.setMinHeight(height);
        CropStep transform2 = new CropStep();
        // The center crop trims whatever overflows the target box equally from both sides.
        transform2.setOption(CropOption.OPTION_Center);
        transform2.setWidth(myhomeWidth);
        transform2.setHeight(width);
        TransformStep[] transforms = { transform1, transform2 };
        // The matrix is built from the source size, and the steps apply in list order, resize
        // before crop.
        TransformMatrix matrix = TransformMatrix.create(Arrays.asList(transforms), srcW, srcH);
        final Bitmap bitmapMatrixTransformed = BitmapTransformer.apply(paramBitmap, matrix);
        return bitmapMatrixTransformed;
    }

    private static final void initDimensions()
    {
        Application application = AppContextHolder.getApplication();
        // Sizes are given in dp, so the pixel results vary with screen density.
        previewWidth = DisplayUtils.dpToPx(application, 120.0F);
        previewHeight = DisplayUtils.dpToPx(application, 45.0F);

        myhomePreviewWidth = DisplayUtils.dpToPx(application, 120.0F);
        myhomePreviewHeight = DisplayUtils.dpToPx(application, 45.0F);
    }

    public static int getPreviewWidth()
    {
        if (previewWidth == 0)
        {
            initDimensions();
        }
        return previewWidth;
    }

    public static int getMyhomePreviewWidth()
    {
        // This checks its own field, but one zero value recomputes all four dimensions at once.
        if (myhomePreviewWidth == 0)
        {
            initDimensions();
        }
        return myhomePreviewWidth;
    }
}
