package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Another name for FileUtil, with a few more names for its methods.
 */
public class FileUtils extends FileUtil {

    public static boolean delete(File file) {
        return deleteFile(file);
    }

    public static long getFreeSpace(String dirPath) {
        return getAvailableSpace(dirPath);
    }

    public static String buildFileName(Context context, String userId) {
        return buildCacheDirPath(context, userId);
    }
}
