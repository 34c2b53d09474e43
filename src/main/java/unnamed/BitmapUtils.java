/*
 * Computes thumbnail sizes and produces resized, round-cornered bitmaps. The target size comes
 * from the source dimensions, scaled by a screen density factor and clamped to pixel limits. The
 * limits and the density factor are static fields, filled lazily on first use from the application
 * held by ApplicationHolder. calculateThumbnailSize feeds fitBitmap, and fitAndRecycle wraps
 * fitBitmap. The readImageSize methods decode only the image bounds, without allocating pixels.
 */
package unnamed;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class BitmapUtils
{
  /**
   * Zero means the limits are not loaded yet; initSizeLimits fills all four together.
   */
  private static int maxHeight = 0;
  private static int minHeight = 0;
  private static int maxWidth = 0;
  private static int minWidth = 0;
  private static float density = -1.0F;

  /**
   * Returns a new ARGB_8888 bitmap of the given size with the source scaled into it and clipped to
   * a rounded rectangle of radius paramInt3 pixels. On OutOfMemoryError the source itself is
   * returned, so callers cannot count on a new object.
   */
  private static Bitmap createRoundedBitmap(Bitmap paramBitmap, int paramInt1, int paramInt2, int paramInt3)
  {
    try
    {
      Bitmap localBitmap = Bitmap.createBitmap(paramInt1, paramInt2, Bitmap.Config.ARGB_8888);
      Canvas localCanvas = new Canvas(localBitmap);
      Paint localPaint = new Paint(2);
      Rect localRect = new Rect(0, 0, paramInt1, paramInt2);
      RectF localRectF = new RectF(localRect);
      localPaint.setAntiAlias(true);
      localPaint.setColor(-12434878);
      // Clearing to transparent first keeps every pixel outside the rounded rectangle at zero
      // alpha after the SRC_IN draw.
      localCanvas.drawARGB(0, 0, 0, 0);
      localCanvas.drawRoundRect(localRectF, paramInt3, paramInt3, localPaint);
      Rect localRect1 = new Rect(0, 0, paramBitmap.getWidth(), paramBitmap.getHeight());
      // SRC_IN keeps source pixels only where the destination already has alpha, so the rounded
      // rectangle just drawn acts as a mask.
      localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      localCanvas.drawBitmap(paramBitmap, localRect1, localRect, localPaint);
      return localBitmap;
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      return paramBitmap;
    }
  }

  public static final Bitmap getRoundedBitmap(Bitmap paramBitmap, int paramInt)
  {
    if (paramBitmap != null)
    {
      int i = paramBitmap.getWidth();
      int j = paramBitmap.getHeight();
      paramBitmap = createRoundedBitmap(paramBitmap, i, j, paramInt);
    }
    return paramBitmap;
  }

  private static final void initSizeLimits()
  {
    if (maxHeight == 0)
    {
      Application localApplication = ApplicationHolder.getApplication();
      maxHeight = DisplayUtils.dpToPx(localApplication, 215.0F);
      minHeight = DisplayUtils.dpToPx(localApplication, 65.0F);
      maxWidth = DisplayUtils.dpToPx(localApplication, 160.0F);
      minWidth = DisplayUtils.dpToPx(localApplication, 65.0F);
    }
  }

    /**
     * 전체 Width maxWieth값 읽을 때
     * @return maxWieth값
     */
  public static final int getMaxWidth()
  {
    if (maxWidth == 0)
      initSizeLimits();
    return maxWidth;
  }

    /**
     * @param bitmap
     * @return fitBitmap(bitmap, false)
     */
  @Deprecated
  public static final Bitmap fitBitmapDefault(Bitmap bitmap)
  {
    return fitBitmap(bitmap, false);
  }

    /**
     * 크기를 맞춘 bitmap 반환, 새 bitmap이 만들어지면 원본은 recycle
     * @param bitmap
     * @return 크기를 맞춘 bitmap
     */
  public static final Bitmap fitAndRecycle(Bitmap bitmap)
  {
    Bitmap localBitmap = fitBitmap(bitmap, false);
    if (localBitmap != bitmap)
      bitmap.recycle();
    return localBitmap;
  }

  /**
   * Computes the target size, resizes, then rounds the corners with a radius read from a dimension
   * resource. The recycle flag given to roundCorners is true only when the caller asked for it and
   * the resize returned the very same object.
   */
  public static final Bitmap fitBitmap(Bitmap bitmap, boolean recycle)
  {
      ImageSize imageSize = calculateThumbnailSize(bitmap.getWidth(), bitmap.getHeight());
      Bitmap bitmap1 = BitmapHelper.resize(bitmap, imageSize.width, imageSize.height);
      if (recycle && bitmap1 == bitmap)
          recycle = true;
      else
          recycle = false;
      return BitmapHelper.roundCorners(bitmap1, (int)ApplicationHolder.getApplication().getResources().getDimension(2131296322), recycle);
  }

    /**
     * 사용자 display의 densityDpi를 240 기준 배율로 리턴
     * @return
     */
  private static final float getDensity()
  {
    if (density < 0.0F) {
      DisplayMetrics localDisplayMetrics = ApplicationHolder.getApplication().getResources().getDisplayMetrics();
      // Example: 480 dpi gives 2.0 and 160 dpi gives about 0.667; the value is cached after the
      // first call.
      density = localDisplayMetrics.densityDpi / 240.0F;
    }
    return density;
  }


  /**
   * Scales the density-adjusted size by the one factor that makes it reach maxWidth or maxHeight,
   * then clamps each side to its range. With limits 320x430, minimum 130 and density 2.0, input
   * 100x50 becomes 200x100, the scale is min(1.6, 4.3) = 1.6, and the result is 320x160. An input
   * of 1000x50 at density 1.0 scales to 320x16 and is clamped to 320x130, so extreme shapes lose
   * their aspect ratio.
   */
  public static final ImageSize calculateThumbnailSize(int width, int height)
  {
    if (maxHeight == 0)
      initSizeLimits();
    int w = (int)(width * getDensity());
    int h = (int)(height * getDensity());
    float magnify_scale = Math.min((float)maxWidth / (float)w,(float)maxHeight / (float)h);
    ImageSize imageSize = new ImageSize(Math.max(minWidth, Math.min(maxWidth, (int)((float)w * magnify_scale))),
            Math.max(minHeight, Math.min(maxHeight, (int)((float)h * magnify_scale))));
    return imageSize;
  }

  /**
   * The first two arguments act as source height and width, and the last two as limits in the same
   * order; the result is width then height. Example with 400, 300, 200, 200: 400/300 exceeds
   * 200/200, so the height becomes 200 and the width becomes 200*300/400 = 150. A size within both
   * limits is returned unchanged.
   */
  public static ScaledSize calculateScaledSize(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
      if (paramInt1 > paramInt3 && paramInt2 > paramInt4) {
          if ((float) paramInt1 / paramInt2 > (float) paramInt3 / paramInt4)
              return new ScaledSize(Math.round(paramInt3 * paramInt2 / paramInt1), paramInt3);
          else
              return new ScaledSize(paramInt4, Math.round(paramInt4 * paramInt1 / paramInt2));
      } else if (paramInt1 > paramInt3)
          return new ScaledSize(Math.round(paramInt3 * paramInt2 / paramInt1), paramInt3);
      else if (paramInt2 > paramInt4)
          return new ScaledSize(paramInt4, Math.round(paramInt4 * paramInt1 / paramInt2));
      else
          return new ScaledSize(paramInt2, paramInt1);
  }



    /**
     * <code>byte</code>배열 속성값의 읽고 각 가로값과 세로값을 {@link ImageSize}에 매개변수로 대입
     * @param contents
     * @return 각 가로값과 세로값의 {@link ImageSize}
     */
  public static ImageSize readImageSize(byte[] contents)
  {
    BitmapFactory.Options opt = new BitmapFactory.Options();
    // Because only the header is read, the size comes from the options. Data that cannot be
    // decoded gives -1 for both width and height.
    opt.inJustDecodeBounds = true;
    BitmapFactory.decodeByteArray(contents, 0, contents.length, opt);
    return new ImageSize(opt.outWidth, opt.outHeight);
  }

    /**
     * 입력 되는 경로의 파일에서 해상도(이미지 크기)를 구할 때
     * @param filePath
     * @return
     */
  public static ImageSize readImageSizeFromFile(String filePath)
  {
    BitmapFactory.Options opt = new BitmapFactory.Options();
    opt.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(filePath, opt);
    return new ImageSize(opt.outWidth, opt.outHeight);
  }
}
