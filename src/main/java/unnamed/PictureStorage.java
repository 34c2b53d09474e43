package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * 外部ストレージ上の画像保存ディレクトリ.
 */
public final class PictureStorage {

    /**
     * Gets the picture directory, creating it if needed.
     * @return picture directory
     * @throws MovieException Directory creation caused an error.
     */
    public static File getPictureDirectory() throws MovieException {
        // The pooled builder is released only after toString(), so the path string does not depend
        // on the builder being reused.
        final StringBuilder sb = StringBuilderPool.getInstance().obtain();
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath())
            .append(File.separatorChar).append("Pictures")
            .append(File.separatorChar).append("SampleApp");
        final String directory = sb.toString();
        StringBuilderPool.getInstance().release(sb);

        final File lineDir = new File(directory);
        // isDirectory is checked first because mkdirs returns false when the directory already
        // exists. A plain file at this path makes the call throw.
        if (!lineDir.isDirectory() && !lineDir.mkdirs()) {
            throw new MovieException("mkdirs is failed. (" + lineDir.getAbsolutePath() + ")");
        }

        return lineDir;
    }
}
