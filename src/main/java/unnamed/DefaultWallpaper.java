/*
 * Supplies the default chat wallpaper for an orientation. If a non-empty file for it exists in the
 * app's private files, that file is decoded. Otherwise the bundled resource is decoded, cropped
 * and scaled to the screen's proportions on a new canvas, and handed to WallpaperSaveTask on a
 * background pool so later calls take the file path. Out-of-memory failures give a null result
 * instead of an exception.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import java.io.File;

import jp.quatenex.line.android.AppConfig;
import jp.quatenex.line.android.R;
import jp.quatenex.line.android.model.WallpaperData;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

public final class DefaultWallpaper extends SettingsBaseBO {

  final static Logger log = AppConfig.settingsLog;

  public static final WallpaperData dataSource = WallpaperData.DEFAULT;

  public static Bitmap getDefaultWallpaper(Context context, WallpaperOrientation orientation) {
    Bitmap bitmap = null;

    String fileName;

    if (orientation == WallpaperOrientation.PORTRAIT) {
      fileName = "p_default_wallpaper_v2.jpg";
    } else {
      fileName = "l_default_wallpaper_v2.jpg";
    }

    // getFileStreamPath points into the same private files directory that loadImage and writeImage
    // use through openFileInput and openFileOutput.
    File dir = context.getFileStreamPath(fileName);

    DisplayMetrics dm;

    // A zero-length file counts as absent and is regenerated. A non-empty file that fails to
    // decode returns null without regenerating.
    if ((dir.isFile()) && (dir.length() > 0)) {
      try {
        bitmap = loadImage(context, fileName);
      } catch (OutOfMemoryError e) {
      }
    } else {
      Bitmap srcBitmap = null;

      try {
        srcBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_wallpaper);

        if (orientation == WallpaperOrientation.PORTRAIT) {
          if (srcBitmap != null) {
            int originWidth = srcBitmap.getWidth();
            int originHeight = srcBitmap.getHeight();
            dm = context.getResources().getDisplayMetrics();
            // sw is the shorter screen side and sh the longer side minus the status bar. This
            // gives portrait measures whatever the current rotation is.
            final float sw = dm.widthPixels < dm.heightPixels ? dm.widthPixels
                : dm.heightPixels;
            final float sh = (dm.widthPixels > dm.heightPixels ? dm.widthPixels
                : dm.heightPixels) - DisplayUtils.getStatusBarHeight();

            // iw and ih are the image-to-screen ratios per side. A value above 1 means the image
            // is larger than the screen on that side.
            final float iw = originWidth / sw;
            final float ih = originHeight / sh;

            int targetWidth;
            int targetHeight;

            // Fit the target size to the screen's aspect ratio
            if (iw > 1.0F) {
              // Each branch yields a target with the screen's aspect ratio. Example: screen
              // 1080x1920 with a 60px status bar gives sw=1080 and sh=1860. A 720x1280 image gives
              // iw≈0.667 and ih≈0.688. Both are at most 1 and iw<ih, so the target is 720 wide and
              // (int)(720*1860/1080)=1240 tall.
              if (ih > 1.0F) {
                targetWidth = (int) sw;
                targetHeight = (int) sh;
              } else {
                targetWidth = (int) (sw * ih);
                targetHeight = originHeight;
              }
            } else {
              if (ih > 1.0F) {
                targetWidth = originWidth;
                targetHeight = (int) (iw * sh);
              } else if (iw < ih) {
                targetWidth = originWidth;
                targetHeight = (int) (originWidth * (sh / sw));
              } else {
                targetWidth = (int) (originHeight * (sw / sh));
                targetHeight = originHeight;
              }
            }

            // Truncation can give a zero side, and Bitmap.createBitmap rejects non-positive sizes
            // with IllegalArgumentException. In that case nothing is drawn and bitmap stays null.
            if ((targetWidth > 0) && (targetHeight > 0)) {
              Bitmap targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
              Canvas canvas = new Canvas(targetBitmap);
              Paint localPaint = new Paint();
              localPaint.setFilterBitmap(true);
              int actionBarHeight = context.getResources().getDimensionPixelSize(R.dimen.action_bar_height);
              int firstDividerHeight = context.getResources().getDimensionPixelSize(R.dimen.write_form_top_selected_attach_height) - DisplayUtils.dpToPx(2.0F);
              // The action bar and divider heights are scaled from screen pixels into target
              // pixels by targetHeight/sh. The image is drawn only into the band between them.
              int targetActionBarHeight = (int) (actionBarHeight * (targetHeight / sh));
              int targetFirstDividerHeight = (int) (targetHeight / sh * firstDividerHeight);
              // Despite its name, visibleHeight is a source width. It is the width that, scaled by
              // the same factor that fits originHeight into the band, exactly fills targetWidth.
              int visibleHeight = (int) (targetWidth * ((float) originHeight / (targetHeight - (targetActionBarHeight + targetFirstDividerHeight))));

              // When that width fits in the image, only the leftmost visibleHeight columns are
              // drawn. The new ARGB_8888 bitmap starts transparent, so the bar strips stay
              // unpainted.
              if (visibleHeight <= originWidth) {
                canvas.drawBitmap(srcBitmap, new Rect(0, 0, visibleHeight, originHeight), new Rect(0, targetActionBarHeight, targetWidth, targetHeight - targetFirstDividerHeight), localPaint);
              } else {
                // Otherwise the full image width is drawn, and the source rectangle's top edge
                // moves down by left, which is the excess width times targetHeight/targetWidth.
                int left = (int) ((visibleHeight - originWidth) * ((float) targetHeight / targetWidth));
                canvas.drawBitmap(srcBitmap, new Rect(0, left, originWidth, originHeight), new Rect(0, targetActionBarHeight, targetWidth, targetHeight - targetFirstDividerHeight), localPaint);
              }

              bitmap = targetBitmap;
            }
          }
        } else if (srcBitmap != null) {
          dm = context.getResources().getDisplayMetrics();

          final float sh = dm.widthPixels > dm.heightPixels ? dm.widthPixels
              : dm.heightPixels;
          final float sw = dm.widthPixels < dm.heightPixels ? dm.widthPixels
              : dm.heightPixels;

          int originWidth = srcBitmap.getWidth();
          int originHeight = srcBitmap.getHeight();
          // Landscape keeps the full image width and takes a height in the landscape screen ratio.
          // Example: with screen 1080x1920 and a 720x1280 image,
          // targetHeight=(int)(0.5625*720)=405. Here the status bar is not subtracted.
          int targetHeight = (int) (sw / sh * originWidth);

          Bitmap targetBitmap = Bitmap.createBitmap(originWidth, targetHeight, Bitmap.Config.ARGB_8888);
          Canvas canvas = new Canvas(targetBitmap);
          Paint localPaint = new Paint();
          localPaint.setFilterBitmap(true);
          // Centers the crop vertically. In the example, top is 640-202=438, so rows 438 to 843
          // are copied.
          int top = originHeight / 2 - targetHeight / 2;
          canvas.drawBitmap(srcBitmap, new Rect(0, top, originWidth, top + targetHeight), new Rect(0, 0, originWidth, targetHeight), localPaint);

          bitmap = targetBitmap;
        }

        // Only the drawn target is returned, so the decoded source is recycled at once to release
        // its pixel memory.
        if (srcBitmap != null) {
          srcBitmap.recycle();
        }
      } catch (OutOfMemoryError e) {
        if (srcBitmap != null) {
          srcBitmap.recycle();
        }
        bitmap = null;
      } catch (Throwable e) {
        if (srcBitmap != null) {
          srcBitmap.recycle();
        }
        throw e;
      }
      if (bitmap != null) {
        // The save runs only when a bitmap was produced, so a failed generation leaves no file and
        // is retried on the next call.
        ExecutorFactory.getCachedThreadPool(ExecutorType.DATA_SYNC).execute(new WallpaperSaveTask(context, bitmap, fileName));
      }

    }

    return bitmap;
  }
}
