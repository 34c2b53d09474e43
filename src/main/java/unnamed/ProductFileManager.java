/*
 * Builds sticker file paths under the app's external storage folder as
 * <base>/stcn/<hexId>_<hexVersion>/<name>. Every getter creates missing directories as a side
 * effect through ensureDir. listStaleDirs and parseSecondHex read those same directory names back
 * through one regex, so names built here and names parsed here must keep the same lowercase hex
 * format.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.quatenex.line.android.common.ApplicationHolder;
import lombok.SneakyThrows;

public final class ProductFileManager {
    private static final String TAG = "ShopBO.ProductFileManager";

    /**
     * Matches only lowercase hex. Integer.toHexString also yields lowercase, so directories from
     * buildDirName match, while uppercase names are ignored.
     */
    private static final Pattern hexNamePattern = Pattern.compile("([0-9abcdef]+)_([0-9abcdef]+)");

    /**
     * Computed once from the application context and then reused for every path.
     */
    private static String cachedRootDir;

    public static final File getStickerRootDir() {
        return ensureDir(new String[] { getBaseDir(), "stcn" });
    }

    public static final File getZoomFile(int id, int version, int index) {
        return new File(ensureDir(new String[] { getBaseDir(), "stcn", buildDirName(id, version) }), "s_z_" + index);
    }

    public static final File getHexNamedFile(int id, int version, int index) {
        // The index is written as uppercase hex, for example 26 becomes "1A".
        return new File(ensureDir(new String[] { getBaseDir(), "stcn", buildDirName(id, version) }), Integer.toHexString(index).toUpperCase());
    }

    public static final File getMjFile(int id, int version, int index) {
        return new File(ensureDir(new String[] { getBaseDir(), "stcn", buildDirName(id, version) }), "s_mj_" + index);
    }

    public static final File getThumbnailFile(int id, int version) {
        return new File(ensureDir(new String[] { getBaseDir(), "stcn", buildDirName(id, version) }), "s_tn");
    }

    public static final File getFullFile(int id, int version) {
        return new File(ensureDir(new String[] { getBaseDir(), "stcn", buildDirName(id, version) }), "s_tf");
    }

    /**
     * Returns the directories for the same id but a different version. Example: for id 10 and
     * version 3, "a_2" is returned, "a_3" is kept out, and "b_2" is ignored. A missing or
     * non-directory root gives an empty list.
     */
    public static final List listStaleDirs(int id, int currentVersion) {
        List staleDirs = new ArrayList();
        File stickerRootDir = new File(getBaseDir(), "stcn");

        if ((!stickerRootDir.exists()) || (!stickerRootDir.isDirectory())) {
            return staleDirs;
        }

        File[] dirs = stickerRootDir.listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                if ((dir == null) || (!dir.isDirectory())) {
                    continue;
                }
                Matcher matcher = hexNamePattern.matcher(dir.getName());
                if (!matcher.matches()) {
                    continue;
                }
                int dirId = -1;
                int dirVersion = -1;
                try {
                    // A hex value too large for int throws here and leaves the field at -1, so
                    // such a directory's id or version is taken as -1.
                    dirId = Integer.parseInt(matcher.group(1), 16);
                    dirVersion = Integer.parseInt(matcher.group(2), 16);
                } catch (NumberFormatException e) {
                }
                if ((dirId != id) || (dirVersion == currentVersion)) {
                    continue;
                }
                staleDirs.add(dir);
            }

        }

        return staleDirs;
    }

    /**
     * Returns the second hex part of a name, for example "a_1f" gives 31. A null, non-matching or
     * overflowing name gives -1.
     */
    public static final int parseSecondHex(String dirName) {
        int version = -1;

        if (dirName != null) {
            Matcher matcher = hexNamePattern.matcher(dirName);
            if (matcher.matches())
                try {
                    version = Integer.parseInt(matcher.group(2), 16);
                } catch (NumberFormatException e) {
                }
        }
        return version;
    }

    /**
     * For example, id 10 and version 31 give "a_1f". The capacity of 7 is only an initial size,
     * and the builder grows for longer names.
     */
    private static final String buildDirName(int id, int version) {
        StringBuilder sb = new StringBuilder(7);
        sb.append(Integer.toHexString(id)).append("_").append(Integer.toHexString(version));
        return sb.toString();
    }

    @SneakyThrows
    private static final File ensureDir(String[] paths) {
        File file = null;
        if (paths.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String s : paths) {
                sb.append("/").append(s);
            }
            file = new File(sb.toString());
            if ((file.exists()) || (file.mkdirs())) {
                if (!file.isDirectory()) {
                    throw new MovieException("Failed mkdir. Because already exists file. path=" + sb);
                }
            } else {
                // Retry once before giving up
                file = new File(sb.toString());
                // The retry checks exists() first, so a directory created meanwhile by another
                // caller counts as success.
                if ((!file.exists()) && (!file.mkdirs())) {
                    throw new MovieException("Failed mkdir. path=" + sb);
                }
            }
        }
        return file;
    }

    private static final String getBaseDir() {
        if (cachedRootDir == null) {
            Context context = ApplicationHolder.getApplication();
            cachedRootDir = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName();
        }
        return cachedRootDir;
    }
}
