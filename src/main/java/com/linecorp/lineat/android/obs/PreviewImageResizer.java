/*
 * Shrinks and centers bitmaps for message preview images, and leaves profile and group previews
 * untouched. resizeForPreviewType picks the path by image type. For message types, resizeToPreview
 * builds a shrink rule and a center rule from pixel limits, and applyCompositeGeometricRule chains
 * them into one GeometricTransform that BitmapTransformer applies. The four static sizes are
 * shared by all callers and are filled lazily from dp values on first use. A zero squareWidth or
 * wideWidth means they have not been computed yet.
 */
package com.linecorp.lineat.android.obs;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.List;

import jp.quatenex.line.android.common.ApplicationHolder;

import unnamed.BitmapTransformer;
import unnamed.GeometricRule;
import unnamed.CenterRule;
import unnamed.AlignOption;
import unnamed.GeometricTransform;
import unnamed.ShrinkRule;
import unnamed.FitConstraint;
import unnamed.ScaleConstraint;
import unnamed.DisplayUtils;

/**
 * Message preview image resize logics
 */
public final class PreviewImageResizer {

    /**
     * Pixel sizes converted from dp by initSizes. Zero means not yet computed, so every reader
     * checks the value and initialises on demand.
     */
    private static int squareWidth = 0;
    private static int squareHeight = 0;
    private static int wideWidth = 0;
    private static int wideHeight = 0;

    /**
     * Resize Original image for Preview (Profile, Message, Group icon etc...)
     * @param imageType desired preview type.
     * @param imageBitmap Original Bitmap. This may be recycled. if you still need image, call {@link Bitmap#copy(android.graphics.Bitmap.Config, boolean)} for Original Image.
     * @return resized Bitmap object. maybe not new Object.
     */
    public static final Bitmap resizeForPreviewType(ImageType imageType, Bitmap imageBitmap) {
        Bitmap ret = null;

        // Switching on a null imageType throws NullPointerException, and a constant with no case
        // here leaves ret null.
        switch(imageType) {
            case IMAGE_PROFILE_PREVIEW: {
                // no resize
                ret = imageBitmap;
                break;
            }

            case IMAGE_GROUP_PREVIEW: {
                // no resize
                ret = imageBitmap;
                break;
            }

            case IMAGE_MESSAGE_PREVIEW: {
                // resize only
                Bitmap bmp = resizeToPreview(imageBitmap);
                // The transformer may return the same object it was given. Recycling only a
                // distinct result frees the original's pixels while keeping the returned bitmap
                // usable.
                if (bmp != imageBitmap) {
                    imageBitmap.recycle();
                }
                ret = bmp;
                break;
            }

            case IMAGE_MESSAGE_MYHOME_PREVIEW: {
                // resize only
                Bitmap bmp = resizeToPreview(imageBitmap);
                if (bmp != imageBitmap) {
                    imageBitmap.recycle();
                }
                ret = bmp;
                break;
            }
        }

        return ret;
    }

    private static final Bitmap resizeToPreview(Bitmap imageBitmap) {
        // Lazy init is keyed on squareWidth alone, because initSizes fills all four sizes
        // together.
        if (squareWidth == 0) {
            initSizes();
        }

        int height = imageBitmap.getHeight();
        int width = imageBitmap.getWidth();

        GeometricTransform result = null;

        // These are the limits as passed to the rules. The box is wideWidth by squareWidth (120dp
        // by 120dp), and the icon box is wideHeight by squareHeight (45dp by 45dp).
        int maxWidth = wideWidth;
        int maxHeight = squareWidth;
        int iconMaxWidth = wideHeight;
        int iconMaxHeight = squareHeight;

        ShrinkRule shrinkRule = new ShrinkRule();
        shrinkRule.setScaleConstraint(ScaleConstraint.CONSTRAINT_ShrinkOnly);
        shrinkRule.setFitConstraint(FitConstraint.CONSTRAINT_FitLargerOne);
        shrinkRule.setMaxWidth(maxWidth);
        shrinkRule.setMaxHeight(maxHeight);
        shrinkRule.setIconMaxWidth(iconMaxWidth);
        shrinkRule.setIconMaxHeight(iconMaxHeight);

        CenterRule centerRule = new CenterRule();
        centerRule.setAlignOption(AlignOption.OPTION_Center);
        centerRule.setMaxWidth(maxWidth);
        centerRule.setMaxHeight(maxHeight);

        // Order matters here: centering is computed on the size the shrink step produced, not on
        // the original size.
        List<GeometricRule> rules = Arrays.asList(shrinkRule, centerRule);
        result = applyCompositeGeometricRule(rules, width, height);

        return BitmapTransformer.transform(imageBitmap, result);

    }

    /**
     * Each rule after the first sees the size produced so far (width times scaleX, height times
     * scaleY), and its transform is concatenated onto the running one. For example, a first result
     * of width 400 with scaleX 0.5 makes the second rule see width 200. A null or empty list
     * returns null.
     */
    private static final GeometricTransform applyCompositeGeometricRule(List<GeometricRule> rules, float w, float h) {
        GeometricTransform ret = null;

        if (rules != null && rules.size() > 0) {
            float concatWidth = w;
            float concatHeight = h;

            ret = rules.get(0).apply(concatWidth, concatHeight);
            concatWidth = ret.getWidth() * ret.getScaleX();
            concatHeight = ret.getHeight() * ret.getScaleY();

            for (int i = 1; i < rules.size(); i++) {
                GeometricTransform otherRTX = rules.get(i).apply(concatWidth, concatHeight);
                ret = ret.concat(otherRTX);
                concatWidth = ret.getWidth() * ret.getScaleX();
                concatHeight = ret.getHeight() * ret.getScaleY();
            }
        }
        return ret;
    }

    /**
     * Reads the application through ApplicationHolder, so it must run after that holder has an
     * application. If dpToPx returned 0, the lazy checks would repeat this work on every call.
     */
    private static final void initSizes() {
        Application application = ApplicationHolder.getApplication();

        squareWidth = DisplayUtils.dpToPx(application, 120.0f);
        squareHeight = DisplayUtils.dpToPx(application, 45.0f);
        wideWidth = DisplayUtils.dpToPx(application, 120.0f);
        wideHeight = DisplayUtils.dpToPx(application, 45.0f);
    }

    /**
     * The public accessors share the same lazy initialisation, so callers may read sizes before
     * any resize has happened.
     */
    public static int getSquareWidth() {
        if (squareWidth == 0) {
            initSizes();
        }
        return squareWidth;
    }


    public static int getWideWidth() {
        if (wideWidth == 0) {
            initSizes();
        }

        return wideWidth;
    }
}
