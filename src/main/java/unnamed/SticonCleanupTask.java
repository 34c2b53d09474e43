/*
 * Deletes older on-disk sticon package directories while keeping the version named in the request.
 * The task asks ProductFileManager for candidate directories, parses a version from each directory
 * name and removes those that are older.
 */
package unnamed;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class SticonCleanupTask extends ListenableTask
{
    public static final TaskFactory factory = new SticonCleanupTaskFactory();

    @Override
    protected final Object doInBackground(Object arg) {
        StickerResourceRequest request = (StickerResourceRequest)arg;
        int keepPkgId = request.packageId;
        int keepPkgVer = request.packageVersion;
        List oldDirs = ProductFileManager.listStaleDirs(keepPkgId, keepPkgVer);
        Iterator it = oldDirs.iterator();
        while (it.hasNext()) {
            File dir = (File)it.next();
            if (dir != null) {
                int currHex = ProductFileManager.parseSecondHex(dir.getName());
                // Only a positive parsed value below the kept version is deleted: with keepPkgVer
                // 5, a directory parsing to 3 is removed, while 5, 7 or 0 stays.
                if (currHex > 0 && currHex < keepPkgVer) {
                    FileUtil.deleteDirectoryExcept(dir, (File[])null, true);
                }
            }
        }
        return null;
    }

    @Override
    protected final void onCancelRequested(boolean paramBoolean) {
    }

    SticonCleanupTask(StickerResourceRequest request)
    {
      super(request);
    }
}
