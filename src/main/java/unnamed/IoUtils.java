package unnamed;

import java.io.Closeable;
import java.io.IOException;

import android.os.Environment;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class IoUtils {
    /**
     * Closes c, ignoring null and any IOException.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
        }
    }

    /**
     * The app's directory on external storage that the caches are kept under.
     */
    public static String getBaseDirectory() {
        return Environment.getExternalStorageDirectory() + "/Android/data/" + ApplicationHolder.getApplication().getPackageName();
    }
}
