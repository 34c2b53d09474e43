/*
 * Decodes image files into bitmaps held to a pixel budget and can save them as JPEG. A
 * power-of-two sample size is chosen from the stored dimensions and the file is decoded at that
 * sample. When scaling is requested, the result is then resized with Bitmap.createScaledBitmap.
 * The upright paths and loadBitmap rotate by BitmapHelper.readOrientation. Each save method first
 * tries a scaled decode, then after ControllerFacade.flush() retries with a sampled-only decode,
 * and calls ControllerFacade.release() if both fail.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class ImageScaler {
	/**
	 * Returns null when opening or decoding fails, and the stream is closed in every case. An
	 * inSampleSize of 1 or less decodes at full size; 4 decodes at a quarter of each side.
	 */
	private static Bitmap decodeSampled(File file, int sampleSize) {
		FileInputStream fileinputstream;
		BitmapFactory.Options options;
		Bitmap bitmap;
		fileinputstream = null;
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		bitmap = null;
		try
		{
			fileinputstream = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(fileinputstream, null, options);
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		finally
		{
			if(fileinputstream != null)
				try
				{
					fileinputstream.close();
				}
				catch(IOException ioexception) { }
		}
		return bitmap;
	}

	/**
	 * Chooses the smallest power of two s with pixels / s² ≤ maxPixels, since sampling by s
	 * divides the pixel count by about s². Example: 4000x3000 is 12,000,000 pixels; with a budget
	 * of 1,000,000, log4(12) ≈ 1.79 rounds up to 2, giving s = 4 and 750,000 pixels. An image
	 * already within budget gets 1. The result is 0 unless both sides are positive.
	 */
	private static int sampleSizeFor(File file, int maxPixels)
	{
		int sampleSize;
		int width;
		int height;
		sampleSize = 0;
		int size[] = BitmapHelper.getImageSize(file);
		width = size[0];
		height = size[1];
		if(width <= 0 && height <= 0)
			return 0;
		if(width > 0 && height > 0)
			sampleSize = (int)Math.pow(2D, (int)Math.max(0D, Math.ceil(Math.log((double)(width * height) / (double)maxPixels) / Math.log(4D))));
		return sampleSize;
	}

	public static Bitmap loadBitmap(File file, int maxPixels) {
		int sampleSize;
		Bitmap bitmap;
		bitmap = null;
		try
		{
			sampleSize = sampleSizeFor(file, maxPixels);
			// Resizing is requested only when a budget is given and the image exceeds it, which is
			// exactly when the sample is above 1.
			boolean isScalingNeeded = maxPixels > 0 && sampleSize > 1;
			bitmap = loadScaled(file, maxPixels, isScalingNeeded);
			int rotation = BitmapHelper.readOrientation(file.getAbsolutePath());
			if(rotation > 0)
				bitmap = BitmapHelper.rotateBitmap(bitmap, rotation);
		}
		catch(Throwable throwable)
		{
			throwable.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Here maxPixels is a pixel count. Without scaling, the file is decoded at the sample for the
	 * full budget. With scaling, it is decoded at the sample for four times the budget, then both
	 * sides are multiplied by sqrt(budget / decoded pixels). Example: a 2000x1500 decode against
	 * 1,000,000 uses a factor of ≈0.577 and gives 1154x866.
	 */
	public static Bitmap loadScaled(File file, int maxPixels, boolean isScalingNeeded)
	{
		Bitmap bitmap;
		bitmap = null; Bitmap scaledBitmap = null;
		try
		{
			if(!isScalingNeeded)
			{
				new StringBuilder( "========== Scaling NOT Needed (maxPixels:" ).append(maxPixels).append(") ==========");
				ControllerFacade.initialize();
				scaledBitmap = decodeSampled(file, sampleSizeFor(file, maxPixels));
				return scaledBitmap;
			}
			int removePour = 4;
			// A budget four times larger halves the sample where possible. For 12,000,000 pixels
			// and a budget of 1,000,000, the sample drops from 4 to 2, so the resize starts from
			// 3,000,000 pixels.
			int sampleSizeTo = sampleSizeFor(file, maxPixels * removePour);

			new StringBuilder("[Scaling] ========== Scaling Needed (maxPixels:").append(maxPixels).append(", sampleSizeTo:").append(sampleSizeTo).append(") ==========");
			ControllerFacade.initialize();
			scaledBitmap = decodeSampled(file, sampleSizeTo);
			int decodedSampleImageSize = scaledBitmap.getWidth() * scaledBitmap.getHeight();

			new StringBuilder("[Scaling] decodedBySampleSize : ").append(scaledBitmap.getWidth()).append(" x ").append(scaledBitmap.getHeight()).append(" = ").append(decodedSampleImageSize);
			ControllerFacade.initialize();
			// The sampled decode may already fit the budget, in which case no resize is done.
			if (decodedSampleImageSize <= maxPixels)
				return scaledBitmap;

			int destinationWidth = (int) (scaledBitmap.getWidth() * Math.sqrt((double) maxPixels / decodedSampleImageSize));
			int destinationHeight = (int) (scaledBitmap.getHeight() * Math.sqrt((double) maxPixels / decodedSampleImageSize));

			new StringBuilder("[Scaling] destination pixels : ").append(destinationWidth).append(" x ").append(destinationHeight).append(" = ").append(destinationWidth * destinationHeight);
			ControllerFacade.initialize();
			try {
				bitmap = Bitmap.createScaledBitmap(scaledBitmap, destinationWidth, destinationHeight, true);
				// createScaledBitmap returns its source when the size is unchanged, so the source
				// is recycled only when a different bitmap comes back.
				if (!bitmap.equals(scaledBitmap) && !scaledBitmap.isRecycled())
					scaledBitmap.recycle();
				return bitmap;
			} catch (Throwable ignored) {
			}
		}
		catch(Throwable throwable)
		{
			bitmap = null;
			throwable.printStackTrace();
			if(throwable instanceof OutOfMemoryError)
				throw (OutOfMemoryError)throwable;
			return bitmap;
		}
		// scaling failed: fall back to the sampled bitmap
		try
		{
			ControllerFacade.flush();
			return scaledBitmap;
		}
		catch(Throwable throwable)
		{
			throwable.printStackTrace();
			if(throwable instanceof OutOfMemoryError)
				throw (OutOfMemoryError)throwable;
		}
		return bitmap;
	}

	/**
	 * Decodes via decodeScaled, then rotates by the file's orientation and recycles the unrotated
	 * bitmap when a new one is made. Failures are printed and the last assigned bitmap is
	 * returned, so a failed rotation still returns the unrotated decode.
	 */
	private static Bitmap decodeUpright(File file, int maxPixels, boolean isScalingNeeded)
	{
		Bitmap bitmap = null;
		try
		{
			bitmap = decodeScaled(file, maxPixels, isScalingNeeded);
			int rotation = BitmapHelper.readOrientation(file.getAbsolutePath());
			if(rotation > 0)
			{
				Bitmap rotatedBitmap = BitmapHelper.rotateBitmap(bitmap, rotation);
				if(bitmap != rotatedBitmap)
					bitmap.recycle();
				bitmap = rotatedBitmap;
			}
		}
		catch(Throwable throwable)
		{
			throwable.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Unlike loadScaled, maxPixels here is a side length: the budget is its square, so 1000 means
	 * 1,000,000 pixels. When scaling is requested, the result is always resized to
	 * BitmapHelper.computeScaledSize, even if the sampled decode already fits.
	 */
	private static Bitmap decodeScaled(File file, int maxPixels, boolean isScalingNeeded)
	{
		Bitmap bitmap;
		Bitmap decodedSampleBitmap = null;

		bitmap = null;
		try
		{
			if(!isScalingNeeded)
			{
				new StringBuilder("========== Scaling NOT Needed (maxPixels:").append(maxPixels * maxPixels).append(") ==========");
				ControllerFacade.initialize();
				return decodeSampled(file, sampleSizeFor(file, maxPixels * maxPixels));
			}
			// As in loadScaled, a budget four times larger gives a sample up to half as large.
			int sampleSizeTo = sampleSizeFor(file, maxPixels * maxPixels * 4);
			new StringBuilder("[Scaling] ========== Scaling Needed (maxPixels:").append(maxPixels * maxPixels).append(", sampleSizeTo:").append(sampleSizeTo).append(") ==========");
			ControllerFacade.initialize();
			decodedSampleBitmap = decodeSampled(file, sampleSizeTo);
			
			// If the decode failed, the sampled bitmap is null and this line throws; the outer
			// handler then returns null.
			int decodedSampleImageSize = decodedSampleBitmap.getWidth() * decodedSampleBitmap.getHeight();
			new StringBuilder("[Scaling] decodedBySampleSize : ").append(decodedSampleBitmap.getWidth()).append(" x ").append(decodedSampleBitmap.getHeight()).append(" = ").append(decodedSampleImageSize);
			ControllerFacade.initialize();

			try {
				int dstSize[] = BitmapHelper.computeScaledSize(decodedSampleBitmap.getWidth() ,decodedSampleBitmap.getHeight(),maxPixels);
				bitmap = Bitmap.createScaledBitmap(decodedSampleBitmap, dstSize[0],dstSize[1],true);
				// The sampled bitmap is recycled only when the resize produced a different bitmap
				// object.
				if(!decodedSampleBitmap.equals( bitmap ) && !decodedSampleBitmap.isRecycled() )
					decodedSampleBitmap.recycle();
				if(!bitmap.equals(decodedSampleBitmap) && !decodedSampleBitmap.isRecycled())
					decodedSampleBitmap.recycle();
				return bitmap;
			} catch (Throwable ignored) {
				// After a failed resize, control falls through to return the sampled bitmap.
				bitmap = null;
			}
		}
		catch(Throwable throwable)
		{
			bitmap = null;
			throwable.printStackTrace();
			if(throwable instanceof OutOfMemoryError)
				throw (OutOfMemoryError)throwable;
			return bitmap;
		}
		// scaling failed: fall back to the sampled bitmap
		try
		{
			ControllerFacade.flush();
			return decodedSampleBitmap;
		}
		catch(Throwable throwable)
		{
			throwable.printStackTrace();
			if(throwable instanceof OutOfMemoryError)
				throw (OutOfMemoryError)throwable;
		}
		return bitmap;
	}

	/**
	 * Saves the source image to file1 as JPEG at the given quality, decoding through decodeScaled,
	 * so maxPixels is a side length. Returns false when the source is not a regular file, the
	 * target is null, both decodes fail, or saving throws IOException; otherwise it returns
	 * saveJpeg's result.
	 */
	public static boolean saveDecodedJpeg(File file, File file1, int maxPixels, int quality)
	{
		boolean loaded = false;
		boolean loadedRetry = false;
		Bitmap bitmap = null;
		if(!file.isFile() || file1 == null)
			return false;
		try
		{
			bitmap = decodeScaled(file, maxPixels, true);
			loaded = bitmap != null;
		}
		catch(Throwable throwable1)
		{
			throwable1.printStackTrace();
			bitmap = null;
		}
		if(!loaded)
		{
			ControllerFacade.flush();
			try
			{
				bitmap = decodeScaled(file, maxPixels, false);
				loadedRetry = bitmap != null;
			}
			catch(Throwable throwable)
			{
				throwable.printStackTrace();
				bitmap = null;
			}
			if(!loadedRetry)
			{
				ControllerFacade.release();
				return false;
			}
		}
		try
		{
			return BitmapHelper.saveJpeg(bitmap, Bitmap.CompressFormat.JPEG, quality, file1);
		}
		catch(IOException ioexception)
		{
			return false;
		}
	}

	/**
	 * Follows the same flow as saveDecodedJpeg, but goes through loadScaled, so maxPixels is a
	 * pixel count rather than a side length.
	 */
	public static boolean saveScaledJpeg(File file, File file1, int maxPixels, int quality)
	{
		boolean loaded = false;
		boolean loadedRetry = false;
		Bitmap bitmap = null;
		if(!file.isFile() || file1 == null)
			return false;
		try
		{
			bitmap = loadScaled(file, maxPixels, true);
			loaded = bitmap != null;
		}
		catch(Throwable throwable1)
		{
			throwable1.printStackTrace();
			bitmap = null;
		}
		if(!loaded)
		{
			ControllerFacade.flush();
			try
			{
				bitmap = loadScaled(file, maxPixels, false);
				loadedRetry = bitmap != null;
			}
			catch(Throwable throwable)
			{
				throwable.printStackTrace();
				bitmap = null;
			}
			if(!loadedRetry)
			{
				ControllerFacade.release();
				return false;
			}
		}
		try
		{
			return BitmapHelper.saveJpeg(bitmap, Bitmap.CompressFormat.JPEG, quality, file1);
		}
		catch(IOException ioexception)
		{
			return false;
		}
	}

	/**
	 * Follows the same flow through decodeUpright, so the saved image is rotated by the file's
	 * orientation and maxPixels is a side length. A null source is rejected here as well.
	 */
	public static boolean saveUprightJpeg(File file, File file1, int maxPixels, int quality)
	{
		boolean loaded = false;
		boolean loadedRetry = false;
		Bitmap bitmap = null;
		if(file == null || !file.isFile() || file1 == null)
			return false;
		bitmap = decodeUpright(file, maxPixels, true);
		loaded = bitmap != null;
		if(!loaded)
		{
			ControllerFacade.flush();
			bitmap = decodeUpright(file, maxPixels, false);
			loadedRetry = bitmap != null;
			if(!loadedRetry)
			{
				ControllerFacade.release();
				return false;
			}
		}
		try
		{
			return BitmapHelper.saveJpeg(bitmap, Bitmap.CompressFormat.JPEG, quality, file1);
		}
		catch(IOException ioexception)
		{
			return false;
		}
	}

	/**
	 * Same as loadBitmap, except that resizing is always requested, so the exact resize runs
	 * whenever the sampled decode exceeds maxPixels.
	 */
	public static Bitmap loadUprightBitmap(File file, int maxPixels)
	{
		Bitmap bitmap = null;
		try
		{
			bitmap = loadScaled(file, maxPixels, true);
			int rotation = BitmapHelper.readOrientation(file.getAbsolutePath());
			if(rotation > 0)
				bitmap = BitmapHelper.rotateBitmap(bitmap, rotation);
		}
		catch(Throwable throwable)
		{
			throwable.printStackTrace();
		}
		return bitmap;
	}
}
