/*
 * Keeps video files under the external Pictures/LINE_AT_MOVIE folder and their MediaStore rows.
 * createMovieFile builds a timestamped .mp4 path, which insertMovie and importMovie use as the
 * destination when they copy a source there. insertMovie adds a new row for the copy, while
 * importMovie points the existing row at it. Thumbnails come from the MediaStore when they can and
 * otherwise from decoding the file, and saveThumbnail stores one for a message and recycles the
 * bitmap.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;

import jp.quatenex.line.android.MediaFileType;

public final class MovieFileManager extends BaseFileManager {

    private static final String LOG_TAG = "MovieFileManager";

    /**
     * Only builds a path named LINE_MOVIE_ plus the current millisecond and .mp4; no file is
     * created, and the folders are made only when the full movie folder is missing.
     */
    private static File createMovieFile() {
        File baseDir = Environment.getExternalStorageDirectory();
        String subDir = String.format("%s%s%s", "Pictures", File.separatorChar, "LINE_AT_MOVIE");
        File movieDir = new File(baseDir, subDir);
        if (!movieDir.exists()) {
            File storageDir = Environment.getExternalStorageDirectory();
            File picturesDir = new File(storageDir, "Pictures");
            FileUtil.ensureDirectory(picturesDir, false);
            movieDir = new File(picturesDir, "LINE_AT_MOVIE");
            FileUtil.ensureDirectory(movieDir, false);
        }
        long loadTime = System.currentTimeMillis();
        String fileName = movieDir.getPath() + File.separator + "LINE_MOVIE_" + String.valueOf(loadTime) + ".mp4";
        return new File(fileName);
    }

    /**
     * Copies the file into the movie folder, deletes the source, and inserts a video row for the
     * copy; it returns the new row URI from the resolver.
     */
    public static Uri insertMovie(Context context, String filePath) throws MovieException {
        File outputFile = createMovieFile();
        try {
            FileUtil.copyFile(new File(filePath), outputFile);
            // The source is removed before the row is inserted, so a failed insert leaves only the
            // copy.
            new File(filePath).delete();
            ContentValues values = new ContentValues(5);
            values.put("_display_name", outputFile.getName());
            values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
            values.put("mime_type", "video/mp4");
            values.put("_data", outputFile.getPath());
            values.put("_size", Long.valueOf(outputFile.length()));
            ContentResolver resolver = context.getContentResolver();
            return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (FileNotFoundException e) {
            // Only FileNotFoundException is wrapped here; a failure to open either file becomes a
            // MovieException.
            throw new MovieException("failed insert movie.", e);
        }
    }

    public static Bitmap getThumbnail(Context context, Uri uri) {
        Bitmap frame = null;
        try {
            // parseId needs a URI ending in a numeric id; any failure, including that one, is
            // swallowed and leads to the file-based fallback below.
            long videoId = ContentUris.parseId(uri);
            ContentResolver resolver = context.getContentResolver();
            frame = MediaStore.Video.Thumbnails.getThumbnail(resolver, videoId, 1, null);
        } catch (Throwable t) {
        }
        if (frame != null) {
            return frame;
        }
        // Fall back to decoding a frame from the video file itself
        try {
            String filePath = MediaUtils.getFilePath(context, uri);
            frame = ThumbnailUtils.createVideoThumbnail(filePath, 1);
        } catch (Throwable t2) {
        }
        // Null when neither the stored thumbnail nor decoding the file produced a bitmap.
        return frame;
    }

    /**
     * The bitmap is recycled after a successful save, so callers must not use it afterwards; on a
     * null, recycled or failing bitmap the result is null.
     */
    public static ImageInfo saveThumbnail(String ownerId, Long messageId, Bitmap bitmap) {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                ImageFileManager.saveBitmapForMessage(ownerId, messageId, bitmap, MediaFileType.THUMBNAIL);
                ImageInfo imageInfo = ImageFileManager.createImageInfo(null, bitmap);
                bitmap.recycle();
                return imageInfo;
            }
        } catch (Exception e) {
        } catch (Error e2) {
        }
        return null;
    }

    /**
     * Moves a video from outside this app's folder into a new movie file and repoints its row,
     * then returns thumbnail info for videoFrame whether or not the move happened.
     */
    public static ImageInfo importMovie(Context context, String chathistoryId, Long messageId, Uri uri, Bitmap videoFrame) throws MovieException {
        boolean copySuccess = false;
        String srcFilePath = MediaUtils.getFilePath(context, uri);
        File srcFile = new File(srcFilePath);
        // The destination path is built even when no copy follows.
        File savedFile = createMovieFile();

        // Files already saved by this app are left where they are
        boolean isLineMovie = srcFile.getAbsolutePath().indexOf("LINE_MOVIE_") >= 0;
        // A path containing LINE_MOVIE_ counts as already saved, so no copy or row update is made
        // for it.
        if (!isLineMovie) {
            try {
                FileUtil.copyFile(srcFile, savedFile);
                copySuccess = true;
            } catch (FileNotFoundException e) {
                Log.w(LOG_TAG, "failed copy file", e);
            }

            if (copySuccess) {
                try {
                    ContentResolver resolver = context.getContentResolver();
                    ContentValues values = new ContentValues(1);
                    values.put("_data", savedFile.getPath());
                    // An IllegalArgumentException from the update leaves the source where the row
                    // points, and the copy is kept.
                    resolver.update(uri, values, null, null);
                    // The source is deleted only once the row points at the copy.
                    srcFile.delete();
                } catch (IllegalArgumentException e2) {
                }
            }
        }
        return saveThumbnail(chathistoryId, messageId, videoFrame);
    }
}
