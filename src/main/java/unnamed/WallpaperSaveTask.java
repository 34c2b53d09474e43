/*
 * A Runnable that stores a wallpaper bitmap under the given private file name as PNG through
 * SettingsBaseBO.writeImage. The boolean result is dropped, so a failed write is only logged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

final class WallpaperSaveTask
  implements Runnable
{
  final Context context;
  final Bitmap bitmap;
  final String fileName;

  WallpaperSaveTask(Context context, Bitmap bitmap, String fileName)
  {
    this.context = context;
    this.bitmap = bitmap;
    this.fileName = fileName;
  }

  @Override
  public final void run()
  {
    SettingsBaseBO.writeImage(this.context, this.bitmap, this.fileName, Bitmap.CompressFormat.PNG);
  }
}
