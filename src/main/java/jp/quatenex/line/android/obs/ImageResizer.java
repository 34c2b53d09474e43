/*
 * Shrinks message-preview bitmaps to pixel bounds derived lazily from dp sizes, giving a size
 * constraint and a centring constraint to a solver and passing its result to BitmapResizer. The
 * four bounds are static and filled on first use, with zero meaning not yet computed.
 */
package jp.quatenex.line.android.obs;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.Arrays;

import jp.quatenex.line.android.common.ApplicationHolder;
import unnamed.AlignConstraint;
import unnamed.AlignOption;
import unnamed.BitmapResizer;
import unnamed.Constraint;
import unnamed.ConstraintSolver;
import unnamed.DisplayUtils;
import unnamed.FitConstraint;
import unnamed.ResizeConstraint;
import unnamed.SizeConstraint;

public final class ImageResizer {

	static private int previewWidth = 0;
	static private int previewHeight = 0;
	static private int thumbWidth = 0;
	static private int thumbHeight = 0;

	/**
	 * Profile and group previews come back unchanged, the two message-preview types are resized,
	 * and any other type returns null. When a new bitmap is produced the input is recycled, so
	 * callers must use only the returned one.
	 */
	public static final Bitmap resizeForPreview(ImageType imageType, Bitmap bitmap) {
		Bitmap newBitmap = null;
		switch (imageType) {
		case IMAGE_PROFILE_PREVIEW:
		case IMAGE_GROUP_PREVIEW:
			newBitmap = bitmap;
			break;
			
		case IMAGE_MESSAGE_PREVIEW:
			newBitmap = resizeBitmap(bitmap);
			if (newBitmap != bitmap) {
				bitmap.recycle();
				bitmap = null;
			}
			break;
		case IMAGE_MESSAGE_MYHOME_PREVIEW:
			newBitmap = resizeBitmap(bitmap);
			if (newBitmap != bitmap) {
				bitmap.recycle();
				bitmap = null;
			}
			break;
		}
		return newBitmap;
	}
	    
	private static final Bitmap resizeBitmap(Bitmap bitmap) {
		// Must run before the statics are copied below, otherwise zero bounds would reach the
		// constraints.
		if (previewWidth == 0) {
			initSizes();
		}
		int height = bitmap.getHeight();
		int width = bitmap.getWidth();
		int thumbHeight = ImageResizer.thumbHeight;
		int previewHeight = ImageResizer.previewHeight;
		int thumbWidth = ImageResizer.thumbWidth;
		int previewWidth = ImageResizer.previewWidth;
		
		// The size constraint only shrinks and fits the longer axis, so a bitmap already within
		// bounds is not enlarged; the alignment constraint centres it using the widths only.
		Constraint[] constraints = new Constraint[2];
		{
			SizeConstraint sizeConstraint = new SizeConstraint();
			sizeConstraint.setResizeConstraint(ResizeConstraint.CONSTRAINT_ShrinkOnly);

			// FitLargerOne: fit to longer axis
			sizeConstraint.setFitConstraint(FitConstraint.CONSTRAINT_FitLargerOne);

			sizeConstraint.setThumbWidth(thumbWidth);
			sizeConstraint.setPreviewWidth(previewWidth);
			sizeConstraint.setThumbHeight(thumbHeight);
			sizeConstraint.setPreviewHeight(previewHeight);
			constraints[0] = sizeConstraint;
		}

		{
			AlignConstraint alignConstraint = new AlignConstraint();
			alignConstraint.setAlignOption(AlignOption.OPTION_Center);
			
			alignConstraint.setThumbWidth(thumbWidth);
			alignConstraint.setPreviewWidth(previewWidth);
			constraints[1] = alignConstraint;
		}

		return BitmapResizer.resize(bitmap, ConstraintSolver.solve(Arrays.asList(constraints), width, height));
	}
	
	/**
	 * Sets all four bounds together from 120 by 45 dp, converted through DisplayUtils.dpToPx with
	 * the application.
	 */
	private static final void initSizes() {
		Application app = ApplicationHolder.getApplication();
		previewWidth = DisplayUtils.dpToPx(app, 120.0F);
		previewHeight = DisplayUtils.dpToPx(app, 45.0F);
		thumbWidth = DisplayUtils.dpToPx(app, 120.0F);
		thumbHeight = DisplayUtils.dpToPx(app, 45.0F);
	}
	
	public static int getPreviewWidth() {
		if (previewWidth == 0) {
			initSizes();
		}
		return previewWidth;
	}
	
	public static int getThumbWidth() {
		if (thumbWidth == 0) {
			initSizes();
		}
		return thumbWidth;
	}

}
