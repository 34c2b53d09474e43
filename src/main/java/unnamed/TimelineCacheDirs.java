package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import jp.quatenex.line.android.common.ApplicationHolder;

/**
 * The old timeline cache: one serialized object a file under the cache folder "timeline".
 * clean() removes the files older than one interval.
 */
public final class TimelineCacheDirs {

    private static final long INTERVAL_MILLIS = 24 * 60 * 60 * 1000L;

    private TimelineCacheDirs() {
    }

    public static long getIntervalMillis() {
        return INTERVAL_MILLIS;
    }

    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "timeline");
        dir.mkdirs();
        return dir;
    }

    public static Object getCache(String key, Class<?> type) {
        File file = new File(getCacheDir(ApplicationHolder.getContext()), key);
        if (!file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            Object value = in.readObject();
            return type.isInstance(value) ? value : null;
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(fileIn);
        }
    }

    public static void putCache(String key, Object value) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(new File(getCacheDir(ApplicationHolder.getContext()), key)));
            out.writeObject(value);
        } catch (Exception e) {
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    public static void clean() {
        File[] files = getCacheDir(ApplicationHolder.getContext()).listFiles();
        if (files == null) {
            return;
        }
        long limit = System.currentTimeMillis() - INTERVAL_MILLIS;
        for (File file : files) {
            if (file.lastModified() < limit) {
                file.delete();
            }
        }
    }
}
