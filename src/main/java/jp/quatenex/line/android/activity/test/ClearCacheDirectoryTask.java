/*
 * Deletes one cache directory, chosen by a ClearTarget, on a background thread behind a progress
 * dialog, then empties the in-memory bitmap cache. doInBackground returns any failure as a value
 * rather than throwing it. onPostExecute hands that value to the base class before showing its
 * message in a confirm dialog on the progress dialog's context.
 */
package jp.quatenex.line.android.activity.test;

import android.app.ProgressDialog;

import java.io.File;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.line.android.util.ProgressDialogTask;
import unnamed.ApiRuntimeException;
import unnamed.AppContext;
import unnamed.BitmapCacheManager;
import unnamed.FileUtil;
import unnamed.StickerFiles;

public final class ClearCacheDirectoryTask extends ProgressDialogTask
{
  private final ClearTarget target;

  public ClearCacheDirectoryTask(ProgressDialog dialog)
  {
    // Defaults to ALL, which clears the per-user cache directory.
    this(ClearTarget.ALL, dialog);
  }

  public ClearCacheDirectoryTask(ClearTarget target, ProgressDialog dialog)
  {
    super(dialog);
    this.target = target;
  }

  private Exception clearCache()
  {
    Exception exception = null;
    try
    {
      File cacheDir;
      switch (this.target)
      {
      case PROFILE:
        cacheDir = FileCache.getCacheDir(false);
        break;
      case STICKER:
        cacheDir = StickerFiles.getStickersDir();
        break;
      // ALL, and any target without its own case, resolves the cache directory for the current
      // user.
      default:
        {
          String userId;
          try
          {
            userId = AppContext.getInstance().getUserId();
          }
          catch (ApiRuntimeException e)
          {
            // If the user id cannot be read, null is passed on to getCacheDirectory instead of
            // aborting the clear.
            userId = null;
          }
          cacheDir = FileUtil.getCacheDirectory(ApplicationHolder.getApplication(), userId);
          break;
        }
      }
      FileUtil.deleteRecursively(cacheDir);
      // Runs only after the delete succeeds; a failure in either step skips the rest and is
      // returned as the result.
      BitmapCacheManager.getInstance().clearAll();
    }
    catch (Exception e)
    {
      exception = e;
    }
    return exception;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return clearCache();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    // A null result means success, and no dialog is shown.
    Exception exception = (Exception)result;
    super.onPostExecute(exception);
    if (exception != null)
      CommonDialogs.showConfirmDialog(this.progressDialog.getContext(), null, exception.getMessage(), null);
  }
}
