package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class MediaUtils {

    /**
     * Gives true only when ensureExternalSpace returns normally for the given value; any exception
     * it throws gives false.
     */
    public static boolean isMediaIdValid(long mediaId) {
        boolean valid = false;
        try {
            ExternalStorageUtils.ensureExternalSpace(mediaId);
            valid = true;
        } catch (Exception e) {
            // ensureExternalSpace throws MovieException or InsufficientSpaceException undeclared.
            return false;
        }
        return valid;
    }

    /**
     * Gives null when the URI is null, is not a video, has no path, or the query fails.
     */
    public static String getFilePath(Context context, Uri uri) {
        Map map = queryMediaInfo(context, uri);
        String url = getUrl(map);
        return url;
    }

    /**
     * Gives null for a null URI, a non-video mime type, an empty _data path, a row that is not
     * found, or any exception; otherwise a new map filled from the first row.
     */
    public static Map queryMediaInfo(Context context, Uri uri) {
        if (uri != null) {
            String str;
            str = "Passed URI: ";
            StringBuilder stringBuilder = new StringBuilder(str);
            stringBuilder.append(uri);
            ControllerFacade.initialize();
            Cursor cursor2 = null;
            Map map = null;

            try {
                cursor2 = context.getContentResolver()
                        .query(
                                uri,
                                new String[] {
                                        "_data", "_id", "_size", "duration", "mime_type" },
                                null,
                                null, null);

                // A file:// URI is resolved to its MediaStore entry by path
                if (cursor2 == null && uri.toString().startsWith("file://")) {
                    String path = uri.getPath();
                    cursor2 = context.getContentResolver()
                            .query(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    new String[] { "_data", "_id" },
                                    "_data = ?",
                                    new String[] { path }, null);
                    if (cursor2 != null && cursor2.moveToFirst()) {
                        // Column 1 is _id in this two-column projection, and it becomes the row id
                        // appended to the video content URI.
                        int videoId = cursor2.getInt(1);
                        Uri fileUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId);
                        // The lookup cursor is closed before being replaced, because the finally
                        // block closes only the last cursor held.
                        cursor2.close();
                        cursor2 = context.getContentResolver()
                                .query(
                                        fileUri,
                                        new String[] {
                                                "_data", "_id", "_size", "duration",
                                                "mime_type" },
                                        null,
                                        null, null);
                    }
                }

                // Only the first row is read, so with several matching rows the rest are ignored.
                if (cursor2 != null && cursor2.moveToFirst()) {
                    int idIndex = cursor2.getColumnIndexOrThrow("_id");
                    int dataIndex = cursor2.getColumnIndexOrThrow("_data");
                    int sizeIndex = cursor2.getColumnIndexOrThrow("_size");
                    int durationIndex = cursor2.getColumnIndexOrThrow("duration");
                    int mimeIndex = cursor2.getColumnIndexOrThrow("mime_type");

                    long id = cursor2.getLong(idIndex);
                    String url = cursor2.getString(dataIndex);
                    long size = cursor2.getLong(sizeIndex);
                    long duration = cursor2.getLong(durationIndex);
                    String mimeType = cursor2.getString(mimeIndex);

                    ControllerFacade.initialize();
                    boolean isVideo;
                    // An empty or missing mime type is not rejected here, so such rows go on as if
                    // they were video.
                    if (!CommonsLangStringUtils.isEmpty(mimeType)) {
                        isVideo = mimeType.toLowerCase(Locale.ENGLISH).startsWith("video");
                        if (!isVideo) {
                            ControllerFacade.release();
                            // The early return still goes through finally, which closes the
                            // cursor, and the map is still null at this point.
                            return map;
                        }
                    }

                    if (url == null || "".equals(url)) {
                        ControllerFacade.release();
                        return map;
                    }
                    // A size of zero or less falls back to the file length, which is 0 when the
                    // file does not exist.
                    if (0L >= size) {
                        File file = new File(url);
                        size = file.length();
                    }
                    // Only an exact 0 triggers the MediaPlayer probe; if the player cannot be
                    // created, duration stays 0 and runningTime becomes 0:00.
                    if (0L == duration) {
                        MediaPlayer mediaPlayer = MediaPlayer.create(context, uri);
                        if (mediaPlayer != null) {
                            duration = mediaPlayer.getDuration();
                            mediaPlayer.release();
                        }
                    }
                    Map data = new HashMap();
                    data.put("url", url);
                    data.put("id", Long.valueOf(id));
                    data.put("fileSize", Long.valueOf(size));
                    // Example: 125500 ms gives minute 125500/60000 = 2 and second (125500 -
                    // 120000)/1000 = 5, formatted as 2:05; minutes are not wrapped into hours, so
                    // 3725000 ms gives 62:05.
                    int minute = (int) (duration / 60000L);
                    int second = (int) ((duration - duration / 60000L * 60000L) / 1000);
                    String runningTime = String.format("%d:%02d",
                            new Object[] { Integer.valueOf(minute),
                                    Integer.valueOf(second) });
                    data.put("runningTime", runningTime);

                    // length holds the raw duration in milliseconds, and getDuration reads this
                    // key.
                    data.put("length", Long.valueOf(duration));
                    map = data;
                }
            } catch (Exception e) {
                // Any failure is only printed, and the method then returns whatever map has been
                // built so far, which is null unless the last step was reached.
                e.printStackTrace();
            } finally {
                if (cursor2 != null) {
                    cursor2.close();
                }
            }
            return map;

        } else {
            ControllerFacade.flush();
            return null;
        }
    }

    /**
     * The cast assumes a map from queryMediaInfo, which always stores fileSize as a Long.
     */
    public static long getFileSize(Map map) {
        if (map == null)
            return 0;
        else
            return ((Long) map.get("fileSize")).longValue();
    }

    public static String getUrl(Map map) {
        if (map == null)
            return null;
        else
            return (String) map.get("url");
    }

    public static long getDuration(Map map) {
        if (map == null)
            return 0;
        else
            return ((Long) map.get("length")).longValue();
    }
}
