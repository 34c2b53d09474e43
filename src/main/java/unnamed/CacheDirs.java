/*
 * Resolves a writable base directory and creates a named subdirectory under it. The base is tried
 * in order: the network storage directory, then resolveStorageRoot (external cache, then a
 * FileUtil cache "storage" folder, then Android/data/<package>/storage on external storage), then
 * the app cache directory, and finally /data/data/<package>/storage. getAlbumUploadFile uses this
 * to keep an "uploadImageSet" file under "albumuploader/<userId>".
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class CacheDirs
{
    /**
     * Creates the file empty on first use; a failed create is only printed, and the File object is
     * returned either way.
     */
    public static final File getAlbumUploadFile(String userId)
    {
        File dir = getCacheDirectory(ApplicationHolder.getApplication(), "albumuploader/" + userId);
        File file = new File(dir, "uploadImageSet");
        if (!file.exists())
            try
            {
                file.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        return file;
    }

    public static File getCacheDirectory(Context context, String targetDirectory)
    {
        String cachePath = "";
        try
        {
            // Any exception from the storage lookup is swallowed and leaves cachePath empty, so
            // the fallbacks below run.
            cachePath = NetworkInitializer.getStorageDirectory().getAbsolutePath();
        }
        catch (Exception unused)
        {
        }

        if (CommonsLangStringUtils.isEmpty(cachePath))
        {
            File file = resolveStorageRoot(context);
            if (file != null) cachePath = file.getAbsolutePath();
            else
            {
                File cacheDir = context.getCacheDir();
                if (cacheDir == null)
                {
                    cacheDir = new File((new StringBuilder()).append(File.separator).append("data").append(File.separator).append("data").append(File.separator).append(context.getPackageName()).append(File.separator).append("storage").toString());
                    if (!cacheDir.exists()) cacheDir.mkdirs();
                }
                if (cacheDir != null) cachePath = cacheDir.getAbsolutePath();
            }
        }
        // The result has the form "<base>/<targetDirectory>/"; null is returned only when the
        // directory is missing and mkdirs fails.
        File targetDir = new File((new StringBuilder()).append(cachePath).append("/").append(targetDirectory).append("/").toString());
        if (!targetDir.exists() && !targetDir.mkdirs())
            return null;
        else
            return targetDir;
    }

    private static File resolveStorageRoot(Context context)
    {
        File dirFile = null;
        // getExternalCacheDir is only called from API level 8 upward.
        if (1 == (Build.VERSION.SDK_INT >= 8 ? 1 : 0))
            dirFile = context.getExternalCacheDir();
        if (dirFile == null)
        {
            try
            {
                File cacheDir = FileUtil.getCacheDirectory(context, null);
                dirFile = new File(cacheDir, "storage");
            }
            catch (Exception ex)
            {
                dirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android" + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "storage");
            }
            finally
            {
                // Creates whichever fallback directory was chosen; a mkdirs failure is ignored and
                // the File is still returned.
                if (dirFile != null && !dirFile.exists()) dirFile.mkdirs();
            }
        }
        return dirFile;
    }
}
