/*
 * Moves voice recordings between a per-user temporary file, a per-id cache folder and the external
 * Music/LINE_AT_VOICE folder. Recordings are stored as voice_<uid>.aac, the name used by
 * getVoicePath and deleteVoice. getVoiceTempDir supplies the cache folder for the single temp
 * recording, and getMusicDir and getTempDir supply the external targets. Copies go through
 * copyStreamCounted, and both streams are closed in finally blocks.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.quatenex.line.android.obs.FileCache;

public final class VoiceFileManager extends BaseFileManager {
    private static final String FILE_EXT = ".aac";

    /**
     * Copies either the file at the URI path or, when the URI is null, the temp recording into the
     * id's cache folder; it always returns null.
     */
    public static ImageInfo copyVoiceToFolder(Context context, String id, long uid, Uri uri) throws MovieException {
        File localFile;
        if (uri != null) {
            String srcPath = uri.getPath();
            localFile = new File(srcPath);
        } else {
            String tempPath = getTempVoicePath(context);
            localFile = new File(tempPath);
        }

        File folder = FileCache.getDirectory(id);
        String filename = buildVoiceFileName(uid);
        File targetFile = new File(folder, filename);
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(localFile);
            output = new FileOutputStream(targetFile);
            copyStreamCounted(input, output);

            // Only the temp recording is removed after copying; a file given by URI is kept.
            if (uri == null) {
                localFile.delete();
            }
        } catch (FileNotFoundException e) {
            // A source or target that cannot be opened is only logged, and the temp file is then
            // kept.
            Log.w("VoiceFileManager", "failed copy file", e);
        } finally {
            IoUtils.closeQuietly(output);
            IoUtils.closeQuietly(input);
        }
        return null;
    }

    /**
     * Can throw MovieException when the temp folder cannot be made into a directory.
     */
    public static String getTempVoicePath(Context context) throws MovieException {
        return getVoiceTempDir(context).getAbsolutePath() + File.separator + "line_voice_temp.aac";
    }

    public static String getVoicePath(String id, long uid) {
        File folder = FileCache.getDirectory(id);
        String filename = buildVoiceFileName(uid);
        return folder.getAbsolutePath() + File.separator + filename;
    }

    /**
     * Example: uid 42 gives voice_42.aac.
     */
    public static String buildVoiceFileName(long uid) {
        return "voice_" + uid + ".aac";
    }

    public static void exportVoiceFile(long uid, String srcPath) throws FileNotFoundException, MovieException {
        String filename = buildVoiceFileName(uid);
        // The input is opened before the try, so a missing source throws FileNotFoundException
        // before any folder is made.
        FileInputStream inputStream = new FileInputStream(srcPath);
        FileOutputStream outputStream = null;
        try {
            File dstFile = getMusicDir();
            String targetPath = dstFile.getPath() + File.separator + filename;
            outputStream = new FileOutputStream(targetPath);
            copyStreamCounted(inputStream, outputStream);
        } finally {
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(inputStream);
        }
    }

    public static File saveVoiceWithDate(String srcPath, Date date, String tag) throws FileNotFoundException, MovieException {
        File dir = getTempDir();
        // Files in the temp folder whose last change is over one day (86400000 ms) older than now
        // are removed before the new copy is made.
        long oneDayMillis = 86400000;
        long now = System.currentTimeMillis();
        long oldest = now - oneDayMillis;
        // Remove temporary files older than one day
        File[] entries = dir.listFiles();
        // listFiles gives null when the folder cannot be listed, which means the cleanup is
        // skipped.
        int entry_len = entries == null ? 0 : entries.length;
        int entry_loop = 0;
        while (true) {
            if (entry_loop >= entry_len)
                break;
            File f = entries[entry_loop];
            long entry_last_modified = f.lastModified();
            if (entry_last_modified < oldest) {
                f.delete();
            }
            entry_loop += 1;
        }

        // The name has minute precision, as tag_yyyyMMddHHmm.aac, so two saves with the same tag
        // in the same minute write to the same file and the later one replaces the earlier.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmm");
        String dateStr = dateFormatter.format(date);

        File dstDir = getTempDir();
        String dstFilePath = tag + "_" + dateStr + FILE_EXT;
        File dstFile = new File(dstDir, dstFilePath);

        FileInputStream inputStream = new FileInputStream(srcPath);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(dstFile);
            copyStreamCounted(inputStream, outputStream);
        } finally {
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(inputStream);
        }

        return dstFile;
    }

    /**
     * Gives true only when the copy into the temp recording path completes; storage and open
     * failures are logged and give false.
     */
    public static boolean copyTempVoice(Context context, String srcPath) {
        boolean success = false;
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            String tempFilePath = getTempVoicePath(context);
            File dstFile = new File(tempFilePath);

            inputStream = new FileInputStream(srcPath);
            outputStream = new FileOutputStream(dstFile);
            copyStreamCounted(inputStream, outputStream);
            success = true;
        } catch (MovieException e) {
            Log.w("VoiceFileManager", "NotAvailableExternalStorageException : " + e);
        } catch (FileNotFoundException e) {
            Log.w("VoiceFileManager", "failed copy file : " + e);
        } finally {
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(inputStream);
        }
        return success;
    }

    private static final File getVoiceTempDir(Context context) throws MovieException {
        // When the user key cannot be read it stays null and is passed on as null to
        // getCacheDirectory.
        String userKey = null;
        try {
            userKey = AppContext.getInstance().getUserMid();
        } catch (ApiRuntimeException e) {
        }
        File cacheDir = FileUtil.getCacheDirectory(context, userKey);
        File voiceTempDir = new File(cacheDir, "voice_temp");
        if (!voiceTempDir.exists()) {
            FileUtil.ensureDirectory(voiceTempDir, true);
        }
        // Checked after the creation attempt, so a failed creation or a plain file with this name
        // ends in MovieException.
        if (!voiceTempDir.isDirectory()) {
            throw new MovieException();
        }
        return voiceTempDir;
    }

    /**
     * The folders are made only when Music/LINE_AT_VOICE is missing, and the same File path is
     * returned either way.
     */
    private static final File getMusicDir() {
        File baseDir = Environment.getExternalStorageDirectory();
        String subDir = String.format("%s%s%s", "Music", File.separatorChar, "LINE_AT_VOICE");
        File movieDir = new File(baseDir, subDir);
        if (!movieDir.exists()) {
            File storageDir = Environment.getExternalStorageDirectory();
            File musicDir = new File(storageDir, "Music");
            FileUtil.ensureDirectory(musicDir, false);
            movieDir = new File(musicDir, "LINE_AT_VOICE");
            FileUtil.ensureDirectory(movieDir, false);
        }
        return movieDir;
    }

    private static final File getTempDir() {
        File tmpDir = new File(getMusicDir(), "Temp");
        if (!tmpDir.exists()) {
            tmpDir = new File(getMusicDir(), "Temp");
            FileUtil.ensureDirectory(tmpDir, false);
        }
        return tmpDir;
    }

    /**
     * False when the file is missing or cannot be deleted.
     */
    public static final boolean deleteVoice(String chathistoryId, long voiceId) {
        String filePath = getVoicePath(chathistoryId, voiceId);
        File file = new File(filePath);
        if (file.exists()) {
            boolean deleted = file.delete();
            return deleted;
        } else {
            return false;
        }
    }
}
