package jp.quatenex.linecafe.android.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import jp.quatenex.line.android.common.ContextHolder;
import jp.quatenex.linecafe.android.R;
import jp.quatenex.linecafe.android.api.model.post.ImageEncodeOptions;
import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;

import unnamed.ExifUtils;
import unnamed.BitmapHelper;
import unnamed.AppException;
import unnamed.ControllerFacade;
import unnamed.MapValues;
import unnamed.StringUtils;
import unnamed.ImageScaler;
import unnamed.AppBootstrap;
import unnamed.PostAttachmentMediaType;
import unnamed.ContextProvider;

/**
 * Utility class dealing with media like transforming or generating thumbnail.
 */
public final class MediaUtils {

    /**
     * Lower-case extensions accepted by hasSupportedExtension; getMediaInfo rejects a path whose
     * text after the last dot is not one of these.
     */
    private static final String[] supportedExtensions = new String[]{"jpg", "gif",
            "png", "bmp", "jpeg"};

    /**
     * Builds the metadata map straight from a file path when no MediaStore row matches it. Width,
     * height and orientation come from EXIF and default to 0 when a tag is absent. The full image
     * is decoded only so BitmapHelper.resize can make the 96 by 96 thumbnail that goes into the
     * map. Returns null when the file can't be decoded or reading EXIF throws IOException.
     */
    private static Map readImageMetadata(String selectedImagePath) {
        Map imageMetadata = null;
        try {
            ExifInterface exif = new ExifInterface(selectedImagePath);
            int width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            int height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

            int angle = 0;
            // Maps the EXIF orientation code to a clockwise turn in degrees: 6 gives 90, 3 gives
            // 180 and 8 gives 270. Code 1, code 2 (a mirror with no turn) and any other code,
            // including the 0 default for a missing tag, give 0.
            switch (orientation) {
                case 6:
                    angle = 90;
                    break;
                case 3:
                    angle = 180;
                    break;
                case 8:
                    angle = 270;
                    break;
                case 2:
                case 1:
                default:
                    angle = 0;
                    break;
            }
            // File.length() gives 0 when the file can't be read, so fileSize may be 0 here.
            int fileSize = (int) new File(selectedImagePath).length();
            // The id is random and seeded with the current time, since this path has no media
            // store row to take one from.
            int id = new Random(System.currentTimeMillis()).nextInt();
            AppBootstrap.runGarbageCollection();
            Bitmap bi = null;
            try {
                bi = BitmapHelper.decodeFile(new File(selectedImagePath));
            } catch (AppException e) {
                // an undecodable file yields no metadata
            }
            // Only a decodable image produces a map; otherwise imageMetadata stays null and null
            // is returned.
            if (null != bi) {
                Bitmap thumbnail = BitmapHelper.resize(bi,
                        96, 96);
                // Frees the full-size decode as soon as the thumbnail has been made from it, so
                // only the small bitmap is held.
                bi.recycle();
                imageMetadata = new HashMap();
                String url = selectedImagePath;
                imageMetadata.put("url", url);
                imageMetadata.put("thumbnailMedia", thumbnail);
                imageMetadata.put("id", id);
                imageMetadata.put("width", width);
                imageMetadata.put("height", height);
                imageMetadata.put("fileSize", fileSize);
                imageMetadata.put("orientation", angle);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ControllerFacade.release();
        }
        return imageMetadata;
    }

    /**
     * Retrieves image attachment information based on uri.
     * 
     * @param context
     *            Context used to access content resolver.
     * @param uri
     *            Uri.
     * @return A map contains:
     *         <ul>
     *         <li>A thumbnail bitmap (may be null), keyed by: <code>thumbnailMedia</code></li>
     *         <li>The file URL, keyed by: <code>url</code></li>
     *         <li>An id assigned for this image, keyed by: <code>id</code></li>
     *         <li>Image file's size in bytes, keyed by: <code>fileSize</code></li>
     *         <li>Image resolution width, keyed by: <code>width</code></li>
     *         <li>Image orientation (0,90,180,270), keyed by: <code>orientation</code></li>
     *         <li>Image resolution height, keyed by: <code>height</code></li>
     *         </ul>
     *         null if the uri is null or the image can't be used.
     */
    @SuppressWarnings("unchecked")
    public static Map getMediaInfo(final Context context,
            final Uri uri) {
        // A null uri returns null at once without touching the content resolver.
        if (null == uri) {
            ControllerFacade.flush();
            return null;
        }
        String.format("Passed URI: %s", uri);
        ControllerFacade.initialize();
        Map map = null;
        Cursor imageCursor = null;
        try {
            String selectedImagePath = null;
            String ALMediaId = null;
            long ALFileSize;

            // The map is created up front, so a cursor that ends with no row returns this empty
            // map rather than null.
            map = new HashMap();
            // DATA holds the file path, _ID the media store row id and SIZE the byte count
            // recorded by the store.
            String[] imageDataProjection = new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID, MediaStore.Images.Media.SIZE};
            imageCursor = context.getContentResolver().query(uri, imageDataProjection, null,
                    null, null);
            if (null != imageCursor && imageCursor.getCount() == 0) {
                imageCursor.close();
                imageCursor = null;
            }
            if (null == imageCursor
                    && uri.toString().startsWith("file://")) {
                String filePathFromUri = Uri
                        .parse(uri.getPath()).getPath();
                String selection = MediaStore.Images.Media.DATA + " = ?";
                String[] mediaProjection = new String[]{MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media._ID};
                imageCursor = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        mediaProjection, selection, new String[]{filePathFromUri}, null);

                // A matching row gives the _ID, which is column 1 of mediaProjection. That id is
                // appended to the content URI and queried again with the full projection, so SIZE
                // is available too.
                if (null != imageCursor && imageCursor.moveToFirst()) {
                    int mitd = imageCursor
                            .getInt(1);
                    Uri imageContentUri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mitd);
                    imageCursor.close();
                    imageCursor = context.getContentResolver().query(imageContentUri,
                            imageDataProjection, null, null, null);
                } else {
                    // With no media store row the file is read directly through readImageMetadata
                    // if it exists, and the method returns here. A missing file yields the empty
                    // map.
                    if (new File(filePathFromUri).exists()) {
                        ControllerFacade.initialize();
                        map = readImageMetadata(filePathFromUri);
                    }
                    return map;
                }
            }
            // The cursor here comes either from the original uri or from the query by content id,
            // and only its first row is read.
            if (null != imageCursor && imageCursor.moveToFirst()) {
                int dataColumn;
                int imageIdColumn;
                int fileSizeColumn;
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException when a provider
                    // doesn't expose one of the three columns. That is treated as an unusable pick
                    // and returns null.
                    imageIdColumn = 
                            imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    dataColumn = 
                            imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    fileSizeColumn =
                            imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                } catch (IllegalArgumentException e) {
                    String.format("User chosen wrong file : %s", uri);
                    ControllerFacade.release();
                    return null;
                }

                ALMediaId = Long.toString(imageCursor
                        .getLong(imageIdColumn));
                selectedImagePath = imageCursor.getString(dataColumn);
                ALFileSize = imageCursor.getLong(fileSizeColumn);

                // An empty path, or one whose extension isn't in supportedExtensions, returns
                // null. For example /sdcard/clip.mp4 is rejected, while /sdcard/IMG.JPG passes
                // because the extension is lower-cased first.
                if (null != selectedImagePath
                        && !"".equals(selectedImagePath)) {
                    if (!hasSupportedExtension(selectedImagePath)) {
                        ControllerFacade.release();
                        return null;
                    }
                } else {
                    ControllerFacade.release();
                    return null;
                }
                if (0 <= ALFileSize) {
                    ALFileSize = new File(selectedImagePath).length();
                }
                AppBootstrap.runGarbageCollection();
                ControllerFacade.release();
                int angle = 0;
                int width = 0;
                int height = 0;
                // Dimensions and orientation come from EXIF rather than from decoding, so no
                // bitmap is loaded on this path. Tags absent from the file leave 0, and an
                // IOException returns null.
                try {
                    ExifInterface exif = new ExifInterface(
                            selectedImagePath);
                    width = exif.getAttributeInt(
                            ExifInterface.TAG_IMAGE_WIDTH, 0);
                    height = exif.getAttributeInt(
                            ExifInterface.TAG_IMAGE_LENGTH, 0);
                    int orientation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION, 0);
                    // Same orientation mapping as in readImageMetadata.
                    switch (orientation) {
                        case 6:
                            angle = 90;
                            break;
                        case 3:
                            angle = 180;
                            break;
                        case 8:
                            angle = 270;
                            break;
                        case 2:
                        case 1:
                        default:
                            angle = 0;
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ControllerFacade.release();
                    return null;
                }
                // No thumbnail is decoded on this path, so thumbnailMedia is stored as null, as
                // the method's documentation allows.
                Bitmap thumbnail = null;

                map.put("url", selectedImagePath);
                map.put("thumbnailMedia", thumbnail);
                // Here the id is the media store row id parsed back to a Long, unlike the random
                // int of readImageMetadata.
                if (null != ALMediaId) {
                    map.put("id", Long.valueOf(ALMediaId));
                }
                map.put("width", width);
                map.put("height", height);
                // fileSize is stored as a Long here but as an Integer by readImageMetadata.
                map.put("fileSize", Long.valueOf(ALFileSize));
                map.put("orientation", angle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        } finally {
            // Runs on every exit, including the early returns inside the try, so each cursor
            // opened above is closed once.
            if (null != imageCursor) {
                imageCursor.close();
            }
        }
        return map;
    }

    /**
     * Collects video details for createVideoAttachment. These are the path, the media store id,
     * the size, the duration in milliseconds under length and as m:ss text under runningTime, and
     * a thumbnail. Uri.EMPTY means only a thumbnail path is known, so the map then holds just
     * thumbnailMedia. Otherwise the uri is resolved much as in getMediaInfo, and null is returned
     * for a missing row, a non-video MIME type, an empty path or any exception.
     */
    private static Map getVideoInfo(final Context context,
            final Uri uri, final String videoThumbnailPath) {
        if (null == uri) {
            ControllerFacade.flush();
            return null;
        }
        String.format("Passed URI: %s", uri);
        ControllerFacade.initialize();
        Map map = new HashMap();

        // With Uri.EMPTY nothing is queried. The thumbnail is decoded from videoThumbnailPath,
        // with the loading drawable used if decoding fails, and an empty path returns null.
        if (Uri.EMPTY.equals(uri)) {
            Bitmap thumbnail;
            if (!TextUtils.isEmpty(videoThumbnailPath)) {
                thumbnail = null;
                try {
                    thumbnail = BitmapHelper.decodeFile(new File(
                            videoThumbnailPath));
                } catch (AppException e) {
                    e.printStackTrace();
                }
                map.put("thumbnailMedia", thumbnail == null ? 
                        loadResourceBitmap(R.drawable.illust_sendingimage_loading) : thumbnail);
            } else {
                ControllerFacade.flush();
                return null;
            }
            return map;
        }
        Cursor videoCursor = null;
        try {
            String selectedVideoPath = null;
            String ALMediaId = null;
            long ALFileSize;

            String[] mediaStoreProjection = new String[]{
                    MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.MIME_TYPE};
            videoCursor = context.getContentResolver().query(uri, mediaStoreProjection,
                    null, null, null);
            if (null == videoCursor
                    && uri.toString().startsWith("file://")) {
                String filePathFromUri = Uri
                        .parse(uri.getPath()).getPath();
                String selection = MediaStore.Video.Media.DATA + " = ?";
                String[] mediaProjection = new String[]{MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media._ID};
                videoCursor = context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        mediaProjection, selection, new String[]{filePathFromUri}, null);

                // If the DATA lookup finds no row the cursor is kept, and the check below returns
                // null because moveToFirst fails.
                if (null != videoCursor) {
                    if (videoCursor.moveToFirst()) {
                        // Column 1 of mediaProjection is _ID. Querying again by content id brings
                        // back all five columns of mediaStoreProjection.
                        int mitd = videoCursor
                                .getInt(1);
                        Uri videoContentUri = ContentUris.withAppendedId(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mitd);
                        videoCursor.close();
                        videoCursor = context.getContentResolver().query(videoContentUri,
                                mediaStoreProjection, null, null, null);
                    }
                }
            }
            if (null != videoCursor && videoCursor.moveToFirst()) {
                int dataColumn;
                int imageIdColumn;
                int fileSizeColumn;
                int mimeTypeColumn;
                int durationColumn;
                // Unlike getMediaInfo, a missing column here throws IllegalArgumentException to
                // the outer catch, which also ends in null.
                imageIdColumn = 
                        videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                dataColumn = 
                        videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                fileSizeColumn = 
                        videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                durationColumn =
                        videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                mimeTypeColumn = 
                        videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);

                ALMediaId = Long.toString(videoCursor
                        .getLong(imageIdColumn));
                selectedVideoPath = videoCursor.getString(dataColumn);
                ALFileSize = videoCursor.getLong(fileSizeColumn);

                String runningTimeString = null;

                long runningTime = videoCursor.getLong(durationColumn);

                String mimeType = videoCursor.getString(mimeTypeColumn);

                ControllerFacade.initialize();
                // An empty MIME type is let through, but a non-empty one must start with video in
                // lower case. For example video/mp4 passes and image/gif returns null.
                if (!StringUtils.isEmpty(mimeType)
                        && !mimeType.toLowerCase(Locale.ENGLISH).startsWith("video")) {
                    ControllerFacade.release();
                    return null;
                }
                // Only a non-empty DATA path is accepted; there is no extension check for video.
                if (null != selectedVideoPath
                        && !"".equals(selectedVideoPath)) {
                } else {
                    ControllerFacade.release();
                    return null;
                }
                // A missing or non-positive SIZE is replaced by the file's own length.
                if (0 >= ALFileSize) {
                    ALFileSize = new File(selectedVideoPath).length();
                }
                // When the store has no duration, MediaPlayer.create opens the original uri just
                // to read it. create returns null when the media can't be opened, which leaves
                // runningTime at 0, and the player is released at once to free its resources.
                if (0 == runningTime) {
                    MediaPlayer mediaPlayer = MediaPlayer
                            .create(context,
                                    uri);
                    if (null != mediaPlayer) {
                        runningTime = mediaPlayer.getDuration();
                        mediaPlayer.release();
                    }
                }
                AppBootstrap.runGarbageCollection();
                Bitmap thumbnail;
                // A caller-supplied thumbnail file takes priority over the media store's micro
                // thumbnail for this row id. An AppException from decodeFile goes to the outer
                // catch and makes the whole result null.
                if (!TextUtils.isEmpty(videoThumbnailPath)) {
                    thumbnail = BitmapHelper.decodeFile(new File(
                            videoThumbnailPath));
                } else {
                    thumbnail = MediaStore.Video.Thumbnails.getThumbnail(
                            context.getContentResolver(), Long.valueOf(ALMediaId),
                            MediaStore.Images.Thumbnails.MICRO_KIND, null);
                }

                // Either source may give null, so the loading drawable keeps thumbnailMedia
                // non-null on this path.
                if (null == thumbnail) {
                    thumbnail = loadResourceBitmap(R.drawable.illust_sendingimage_loading);
                }

                String.format("Video thumbnail resolution: %sx%s", thumbnail.getWidth(),
                        thumbnail.getHeight());
                ControllerFacade.initialize();

                map.put("url", selectedVideoPath);
                map.put("thumbnailMedia", thumbnail);
                if (null != ALMediaId) {
                    map.put("id", Long.valueOf(ALMediaId));
                }
                map.put("fileSize", Long.valueOf(ALFileSize));

                // Formats milliseconds as minutes and zero-padded seconds, dropping the remainder:
                // 125400 ms gives 2 minutes and 5 seconds, printed as 2:05.
                runningTimeString = String.format("%d:%02d",
                        (int) (runningTime / (60 * 1000)),
                        (int) ((runningTime % (60 * 1000)) / 1000));

                map.put("runningTime", runningTimeString);
                // length keeps the raw millisecond value that createVideoAttachment compares with
                // config.getMaxDuration().
                map.put("length", runningTime);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        } finally {
            if (null != videoCursor) {
                videoCursor.close();
            }
        }
        return map;
    }

    /**
     * Create Video attachment based on uri.
     * 
     * @param activity
     *            Activity.
     * @param uri
     *            Video fragment uri.
     * @param videoThumbnailPath
     *            Thumbnail path of video.
     * @param config
     *            Limits applied to the video.
     * @return {@link MediaAttachmentModel} Holds video information.
     * @throws Exception
     *             Exception contains error message.
     */
    public static MediaAttachmentModel createVideoAttachment(final Activity activity, final Uri uri,
            final String videoThumbnailPath, final ImageEncodeOptions config) throws Exception {

        // Both null checks throw an Exception whose message is a localized string from resources.
        MediaAttachmentModel attachment = new MediaAttachmentModel();
        if (null == uri) {
            throw new Exception(ContextHolder.getContext()
                    .getString(R.string.error_something_wrong));
        }
        Map videoInfo = getVideoInfo(activity, uri, videoThumbnailPath);
        if (null == videoInfo) {
            throw new Exception(ContextHolder.getContext()
                    .getString(R.string.failed_open_image));
        }
        // When getVideoInfo was given Uri.EMPTY, its map holds only thumbnailMedia, so every other
        // key read in this method is absent from it.
        final int ALFileSize = MapValues.getInt(videoInfo, "fileSize");
        final int videoLength = MapValues.getInt(videoInfo, "length");
        // Each limit is skipped when its configured value is zero or less.
        if (0 < config.getMaxFileSize() && ALFileSize > config.getMaxFileSize()) {
            // The message reports the limit in whole megabytes by integer division, e.g. 20971520
            // bytes prints 20.
            String msg = String.format(activity.getString(R.string.message_video_too_large),
                    config.getMaxFileSize() / (1024 * 1024));
            throw new Exception(msg);
        }
        if (0 < config.getMaxDuration() && videoLength > config.getMaxDuration()) {
            throw new Exception(ContextHolder.getContext()
                    .getString(R.string.message_video_too_long));
        }
        Bitmap thumbnail = (Bitmap) MapValues.getValue(videoInfo, "thumbnailMedia");
        attachment.media.filePath = MapValues.getString(videoInfo, "url");
        attachment.thumbnail = thumbnail;
        attachment.media.fileSize = MapValues.getInt(videoInfo, "fileSize");
        attachment.media.runningTime = MapValues.getString(videoInfo, "runningTime");
        attachment.media.type = PostAttachmentMediaType.VIDEO;
        return attachment;
    }

    /**
     * Create an attachment represents an image based on given paths.
     * 
     * @param imageOriginalPath
     *            Path of the original image. May be empty, then no image file is attached.
     * @param imageThumbnailPath
     *            Path of the thumbnail image. Pass null to use original image as thumbnail.
     * @param config
     *            Thumbnail size and saving settings.
     * @return {@link MediaAttachmentModel} holds all informations related to the image.
     * @throws Exception
     *             Exception may contains error message.
     */
    public static MediaAttachmentModel createImageAttachment(final String imageOriginalPath, 
            final String imageThumbnailPath, final ImageEncodeOptions config) throws Exception {
        // config supplies the thumbnail bounds here and the re-encode settings used further down.
        MediaAttachmentModel attachment = new MediaAttachmentModel();
        final int widthThumbnailImage = config.getWidth();
        final int heightThumbnailImage = config.getHeight();
        // ttachment also acts as a status flag. It becomes null when the original path names no
        // existing file, which leads to the failed_open_image exception below.
        Map ttachment = new HashMap();
        File f = null;
        long fileSize = -1;
        int width = -1;
        int height = -1;
        // With an empty original path no file is read. Width, height and fileSize stay -1, and
        // only a thumbnail is produced.
        if (!TextUtils.isEmpty(imageOriginalPath)) {
            f = new File(imageOriginalPath);
            if (!f.exists()) {
                ControllerFacade.flush();
                ttachment = null;
            } else {
                fileSize = f.length();
                AppBootstrap.runGarbageCollection();
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without
                // allocating pixels; both are -1 if the file can't be decoded.
                bitmapOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageOriginalPath, bitmapOptions);
                width = bitmapOptions.outWidth;
                height = bitmapOptions.outHeight;
            }
        }
        Bitmap thumbnail = null;
        if (null != ttachment) {
            // The thumbnail comes from the original image unless a separate thumbnail path is
            // given. decodeSampledBitmap returns null only when the chosen path is empty or
            // missing.
            if (TextUtils.isEmpty(imageThumbnailPath)) {
                thumbnail = decodeSampledBitmap(imageOriginalPath,
                        widthThumbnailImage, heightThumbnailImage);
            } else {
                thumbnail = decodeSampledBitmap(imageThumbnailPath,
                        widthThumbnailImage, heightThumbnailImage);
            }
            if (null == thumbnail) {
                ControllerFacade.release();
            }
            if (!TextUtils.isEmpty(imageOriginalPath)) {
                int angle = BitmapHelper.getRotation(f.getAbsolutePath());
                // a quarter turn swaps the stored width and height
                if (0 < angle % 180) {
                    int tmp = width;
                    width = height;
                    height = tmp;
                }
                // orientation is kept in the map so the re-encoded result below can apply the same
                // swap.
                ttachment.put("url", imageOriginalPath);
                ttachment.put("width", width);
                ttachment.put("height", height);
                ttachment.put("fileSize", fileSize);
                ttachment.put("orientation", angle);
            }
            ttachment.put("thumbnailMedia", thumbnail);
        }

        if (null == ttachment) {
            throw new Exception(ContextHolder.getContext()
                    .getString(R.string.failed_open_image));
        }

        String url = imageOriginalPath;
        String attachemntPath = null;
        int resultWidth = -1;
        int resultHeight = -1;

        // A copy is made only when there is an original path. Without one, filePath stays null and
        // width and height stay -1.
        if (!TextUtils.isEmpty(url)) {
            String path = MapValues.getString(ttachment, "url");

            // A null save directory leaves attachemntPath empty, which ends in the
            // failed_attach_image exception.
            File saveDirectory = config.getFile();
            if (null != saveDirectory) {
                File imageFile = new File(path);
                // The output file is named from System.nanoTime() inside the save directory, as
                // createTempFile does.
                File saved = createTempFile(saveDirectory);
                final boolean rotate = config.isDimensionLimited();
                boolean success;
                // The longer side is limited on devices without a large heap; otherwise the
                // pixel count is. Both re-encode with the configured quality.
                if (rotate) {
                    success = ImageScaler.saveDecodedJpeg(imageFile, saved,
                            config.getMaxDimension(), config.getQuality());
                } else {
                    success = ImageScaler.saveScaledJpeg(imageFile, saved,
                            config.getMaxPixels(), config.getQuality());
                }

                // Only a successful save sets the path later used as filePath.
                if (success) {
                    attachemntPath = saved.getAbsolutePath();
                }
            }

            if (TextUtils.isEmpty(attachemntPath)) {
                throw new Exception(ContextHolder.getContext()
                        .getString(R.string.failed_attach_image));
            } else {
                // EXIF is copied from the original onto the re-encoded JPEG before the output is
                // measured. Its stored size is then swapped for 90 and 270, using the orientation
                // kept in the map, as was done for the original.
                ExifUtils.copyExif(url, attachemntPath);
                int[] imageResolution = BitmapHelper.getImageSize(new File(
                        attachemntPath));
                resultWidth = imageResolution[0];
                resultHeight = imageResolution[1];
                int orientation = MapValues.getInt(ttachment, "orientation");
                if (isRotatedAngle(orientation)) {
                    if (0 < orientation % 180) {
                        int tmp = resultWidth;
                        resultWidth = resultHeight;
                        resultHeight = tmp;
                    }
                }
            }
        }

        // thumbnailMedia may be null when decodeSampledBitmap found no file at the chosen path.
        thumbnail = (Bitmap) MapValues.getValue(ttachment, "thumbnailMedia");

        attachment.media.filePath = attachemntPath;
        attachment.thumbnail = thumbnail;
        attachment.media.width = resultWidth;
        attachment.media.height = resultHeight;
        // fileSize is the original file's length, not that of the re-encoded copy.
        attachment.media.fileSize = MapValues.getInt(ttachment, "fileSize");
        attachment.media.type = PostAttachmentMediaType.IMAGE;
        return attachment;
    }

    /**
     * True only for the three turn values the orientation mappings produce; 0 and any other number
     * count as unrotated.
     */
    private static boolean isRotatedAngle(int orientation) {
        return 90 == orientation || 180 == orientation || 270 == orientation;
    }

    /**
     * Creates an empty file named from System.nanoTime() with a .jpg suffix, such as
     * 123456789.jpg. Returns null when the directory is null or createNewFile throws IOException.
     */
    private static File createTempFile(File saveDirectory) {
        File createdFile = null;
        if (saveDirectory != null) {
            String fileName = String.format("%s.jpg", Long.toString(System.nanoTime()));
            File file = new File(saveDirectory,
                    fileName);
            try {
                file.createNewFile();
                String.format("Created temporary file in %s", file.getAbsolutePath());
                ControllerFacade.initialize();
                createdFile = file;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return createdFile;
    }

    private static boolean hasSupportedExtension(String path) {
        // Takes the text after the last dot, lower-cased with the default locale, e.g. photo.JPEG
        // gives jpeg. A path with no dot gives the whole path, which matches only if it equals an
        // extension.
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        for (String supported : supportedExtensions) {
            if (supported.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the photo loading drawable's bitmap, the same one decodeSampledBitmap returns when
     * decoding fails.
     */
    public static Bitmap getPlaceholderBitmap() {
        return loadResourceBitmap(R.drawable.cafe_img_photo_loading);
    }

    /**
     * ContextProvider.init runs before getContext. The cast fails with ClassCastException if the
     * resource isn't a BitmapDrawable, and getBitmap returns the drawable's own bitmap rather than
     * a copy.
     */
    private static Bitmap loadResourceBitmap(int resource) {
        ContextProvider.init();
        return ((BitmapDrawable) ContextProvider.getContext()
                .getResources()
                .getDrawable(resource))
                .getBitmap();
    }

    /**
     * Decodes a bitmap subsampled toward the target size and turns it to match the file's
     * rotation. Returns null for an empty or missing path, and the loading drawable when nothing
     * could be decoded.
     */
    private static Bitmap decodeSampledBitmap(String path, int targetWidth, int targetHeight) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path,
                    bitmapOptions);

            // sampleSize grows while one more step would still keep either side at or above its
            // target. For example, 4000x3000 with a 200x200 target stops at 20, since 4000/21 is
            // 190 and 3000/21 is 142. BitmapFactory rounds inSampleSize down to a power of two, so
            // 16 is used and gives 250x187.
            int sampleSize = 1;
            while (bitmapOptions.outWidth / (sampleSize + 1) >= targetWidth
                    || bitmapOptions.outHeight / (sampleSize + 1) >= targetHeight) {
                sampleSize++;
            }
            bitmapOptions.inJustDecodeBounds = false;
            bitmapOptions.inSampleSize = sampleSize;
            Bitmap bitmap = null;
            Bitmap rotated = null;
            try {
                // An OutOfMemoryError from decoding or rotating is caught. The finally block then
                // falls back to the unrotated bitmap, and if nothing was decoded the placeholder
                // drawable is used.
                bitmap = BitmapFactory.decodeFile(path, bitmapOptions);

                int angle = BitmapHelper.getRotation(path);
                if (isRotatedAngle(angle)) {
                    rotated = BitmapHelper.rotate(bitmap, angle);
                    // rotate may hand back the same bitmap, so the source is recycled only when a
                    // new one was made.
                    if (bitmap != rotated) {
                        bitmap.recycle();
                    }
                } else {
                    rotated = bitmap;
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } finally {
                if (rotated == null) {
                    rotated = bitmap;
                }
            }
            if (rotated == null) {
                rotated = loadResourceBitmap(R.drawable.cafe_img_photo_loading);
            }
            return rotated;
        }
        return null;
    }
}
