package jp.quatenex.android.npush.service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.quatenex.android.npush.common.Logger;

public final class NPushServiceUtility {

    private NPushServiceUtility() {
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /** Copies the stream to the file; false when writing fails. The stream is not closed. */
    public static boolean saveInputStreamToPath(InputStream in, String path) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger.e(e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.e(e);
                }
            }
        }
    }
}
