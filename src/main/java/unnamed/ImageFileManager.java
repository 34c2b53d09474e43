/*
 * Stores, locates and deletes the image files behind chat messages, profile pictures and gallery
 * exports on external storage. Most public methods first check that external storage is writable
 * and throw MovieException if not. Message images follow one path: a source file or content URI is
 * resolved to a local file, re-encoded as an upright JPEG into the chat directory as the FULL
 * file, and a scaled thumbnail is decoded and saved as the THUMBNAIL file. The resulting ImageInfo
 * carries the thumbnail dimensions and the FULL file's byte size. Gallery exports copy a file into
 * the public picture folder and register it with MediaStore.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jp.quatenex.line.android.MediaFileType;
import jp.quatenex.line.android.ThumbnailSize;
import jp.quatenex.line.android.activity.chathistory.VoiceInputException;
import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.line.android.util.QualityUtil;
import jp.quatenex.line.android.util.VideoQuality;

public final class ImageFileManager extends BaseFileManager
{
    /**
     * Reports whether a ".nomedia" marker exists in the app's cache directory; Android's media
     * scanner skips directories that hold that file.
     */
    public static final boolean hasNoMediaFile(Context context)
    {
        // Stays null if the app name cannot be read, and the cache directory is then resolved with
        // a null name.
        String appName = null;
        try {
            appName = AppConfig.getInstance().getAppName();
        } catch (ApiRuntimeException e) {
            // ignore
        }
        File cacheDir = FileUtil.getCacheDirectory(context, appName);
        return new File(cacheDir, ".nomedia").exists();
    }

    /**
     * A null bitmap is returned unchanged and nothing is written to disk; a non-null one is saved
     * under the temp directory as a JPEG named exactly imageName.
     */
    public static final Bitmap saveBitmap(Context context, String imageName, Bitmap bitmap)
    {
        try {
            if (!ExternalStorageUtils.isExternalStorageWritable()) {
                throw new MovieException("not writable external storage.");
            }
            if (bitmap != null) {
                File imageFile = getImageFileByName(context, imageName);
                saveBitmapToFile(imageFile, bitmap);
            }
            return bitmap;
        } catch (Throwable t) {
            // Any failure, including the MovieException thrown above for unwritable storage, is
            // rethrown as is, even though this method declares no checked exceptions.
            throw sneakyThrow(t);
        }
    }

    /**
     * Writes the bitmap to the chat directory file for this message and type; a null bitmap writes
     * nothing but is still returned.
     */
    public static final Bitmap saveBitmapForMessage(String chatId, Long serverMessageId, Bitmap bitmap, MediaFileType imageType) throws MovieException
    {
        if (!ExternalStorageUtils.isExternalStorageWritable()) {
            throw new MovieException("not writable external storage.");
        }
        if (bitmap != null) {
            File imageFile = getMessageImageFile(chatId, serverMessageId, imageType);
            saveBitmapToFile(imageFile, bitmap);
        }
        return bitmap;
    }

    /**
     * Overwrites the exported gallery copy named fileName and replaces its MediaStore row.
     */
    public static final File replaceGalleryImage(Context context, File file, String fileName) throws MovieException {
        if (!ExternalStorageUtils.isExternalStorageWritable()) {
            throw new MovieException("not writable external storage.");
        }
        // The old row is looked up before inserting, because the new copy is written to the same
        // path and a later query by path could return the new row instead.
        Long imageId = findGalleryImageId(context, fileName);
        File newFile = insertImageToGallery(context, file, fileName);
        // The old row is removed by its id only after the new one is inserted; if no row matched,
        // nothing is deleted.
        if (imageId != null) {
            deleteGalleryImage(context, imageId.longValue());
        }
        return newFile;
    }

    /**
     * Copies orgImage into the public picture folder under fileName plus ".jpg" and inserts a
     * MediaStore row that points to the copy.
     */
    public static File insertImageToGallery(Context context, File orgImage, String fileName) throws MovieException
    {
        File newImage = getLineAtImageFile(fileName);
        FileInputStream input = null;
        try {
            input = new FileInputStream(orgImage);
            FileOutputStream output = new FileOutputStream(newImage);
            copyStreamCounted(input, output);
            // The row records the copy's name, the current time in milliseconds as the time taken,
            // the JPEG MIME type, its path and its length as measured after the copy.
            ContentValues values = new ContentValues(5);
            values.put("_display_name", newImage.getName());
            values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
            values.put("mime_type", "image/jpeg");
            values.put("_data", newImage.getPath());
            values.put("_size", Long.valueOf(newImage.length()));
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return newImage;
        } catch (FileNotFoundException e) {
            IoUtils.closeQuietly(input);
            throw new MovieException("failed insert image.", e);
        }
    }

    /**
     * Returns the MediaStore id of the first row whose "_data" path equals the absolute path of
     * the exported copy, or null if the query gives no cursor or no rows.
     */
    private static final Long findGalleryImageId(Context context, String fileName) {
        Cursor cursor = null;
        try {
            File searchFile = getLineAtImageFile(fileName);
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=?", new String[]{searchFile.getAbsolutePath()}, null);
            if (cursor == null) {
                return null;
            }
            if (!cursor.moveToFirst()) {
                return null;
            }
            return Long.valueOf(cursor.getLong(0));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns false and logs if the delete call throws; a delete that matches no row still returns
     * true.
     */
    private static final boolean deleteGalleryImage(Context context, long imageId) {
        boolean deleteSuccess = true;
        try {
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{String.valueOf(imageId)});
        } catch (Exception e) {
            Log.e("ImageFileManager", "deletePictureImageFromGallary() error", e);
            deleteSuccess = false;
        }
        return deleteSuccess;
    }

    /**
     * A non-negative serverMessageId names the file after the message; a negative one uses
     * fileName, so images without a server id yet can still be stored in the same chat directory.
     */
    public static final void saveImageBytes(String chatId, Long serverMessageId, String fileName, byte[] imageBytes, MediaFileType imageType) throws MovieException
    {
        if (!ExternalStorageUtils.isExternalStorageWritable()) {
            throw new MovieException("not writable external storage.");
        }
        if (imageBytes != null) {
            OutputStream output = null;
            File imageFile = serverMessageId.longValue() >= 0 ? getMessageImageFile(chatId, serverMessageId, imageType) : getNamedImageFile(chatId, fileName, imageType);
            try {
                // An existing file is deleted first so createNewFile can succeed; a file that
                // cannot be deleted aborts with MovieException.
                if (imageFile.exists() && !imageFile.delete()) {
                    throw new MovieException("failed delete file.(path=" + imageFile.getAbsolutePath());
                } else if (imageFile.createNewFile()) {
                    output = new FileOutputStream(imageFile);
                    output.write(imageBytes);
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (Throwable th) {
                        // ignore
                    }
                }
            } catch (FileNotFoundException e) {
                Log.w("ImageFileManager", e);
                if (output != null) {
                    try {
                        output.close();
                    } catch (Throwable th2) {
                        // ignore
                    }
                }
            } catch (IOException e2) {
                Log.w("ImageFileManager", e2);
                if (output != null) {
                    try {
                        output.close();
                    } catch (Throwable th3) {
                        // ignore
                    }
                }
                throw new MovieException(e2);
            }catch (Throwable th4) {
                if (output != null) {
                    try {
                        output.close();
                    } catch (Throwable th5) {
                        // ignore
                    }
                }
                throw th4;
            }
        }
    }

    /**
     * Resolves a picked image into message files: a content URI goes through buildImageInfo, while
     * anything else is treated as the temp file stored under imageId, which is deleted after
     * processing.
     */
    @Deprecated
    public static final ImageInfo resolveImageInfo(Context context, String chatId, Long serverMessageId, long imageId, Uri imageUri) throws VoiceInputException, MovieException {
        ImageInfo imageInfo;
        if (!ExternalStorageUtils.isExternalStorageWritable()) {
            throw new MovieException("not writable external storage.");
        }
        // A null URI also takes the temp-file branch, so the URI is never dereferenced there.
        if (imageUri == null || !"content".equals(imageUri.getScheme())) {
            imageInfo = createImageInfoFromFile(chatId, serverMessageId, getImageFileById(context, imageId));
            if (!ExternalStorageUtils.isExternalStorageWritable()) {
                throw new MovieException("not writable external storage.");
            }
            File srcImage = getImageFileById(context, imageId);
            if (srcImage.exists()) {
                srcImage.delete();
            }
        } else {
            imageInfo = buildImageInfo(context, chatId, serverMessageId, imageUri, null, null);
        }
        return imageInfo;
    }

    /**
     * Re-encodes the source into the FULL message file, decodes a scaled copy of the source for
     * the THUMBNAIL file and builds the ImageInfo from both.
     */
    private static ImageInfo createImageInfoFromFile(String chatId, Long serverMessageId, File resolvedImageFile) throws VoiceInputException, MovieException {
        File destImageFile = getMessageImageFile(chatId, serverMessageId, MediaFileType.FULL);
        if (resizeImageInto(resolvedImageFile, destImageFile)) {
            Bitmap bitmap = decodeScaledBitmap(resolvedImageFile);
            saveBitmapForMessage(chatId, serverMessageId, bitmap, MediaFileType.THUMBNAIL);
            ImageInfo imageInfo = createImageInfo(destImageFile, bitmap);
            // The decoded bitmap is recycled here, so it must not be used after the ImageInfo is
            // built.
            bitmap.recycle();
            return imageInfo;
        }
        Log.e("ImageFileManager", "Image resize fail");
        throw new VoiceInputException("Image resize fail");
    }

    /**
     * Shrinks the bitmap to about a fixed pixel budget while keeping its aspect ratio, then
     * rotates it by orientation degrees, recycling every intermediate bitmap that is not returned.
     */
    public static final Bitmap scaleAndRotateBitmap(Bitmap bitmap, int orientation) {
        Bitmap adjustedBitmap2 = bitmap;
        Bitmap adjustedBitmap;
        int scaledWidth;
        int scaledHeight;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The budget is the square of the pixel size of 133.33 dp; if that converts to 400 px,
            // the budget is 160000 pixels.
            int max = DisplayUtils.dpToPx(133.33f) * DisplayUtils.dpToPx(133.33f);
            // Both sides get the same factor sqrt(budget / area); with a 160000 budget, 1600x1200
            // becomes 461x346, about 159506 pixels.
            scaledWidth = (int) (width * Math.sqrt((double) max / (width * height)));
            scaledHeight = (int) (height * Math.sqrt((double) max / (width * height)));
            // Images already smaller than the budget are kept as is; for example, 200x100 would
            // scale up to 565x282, so the original is used instead.
            if (width * height < scaledWidth * scaledHeight) {
                adjustedBitmap = bitmap;
            } else {
                adjustedBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            }
        } catch (Throwable th) {
            // A failure while measuring or scaling returns null, and the input bitmap is left
            // untouched.
            return null;
        }

        try {
            if (orientation == 0) {
                // The input is recycled only when scaling produced a new bitmap, so the returned
                // bitmap is never recycled.
                if (!adjustedBitmap.equals(bitmap)) {
                    bitmap.recycle();
                }
                adjustedBitmap2 = adjustedBitmap;
            } else {
                adjustedBitmap2 = BitmapHelper.rotate(adjustedBitmap, orientation);
                if (!adjustedBitmap.equals(bitmap)) {
                    bitmap.recycle();
                }
                // The rotation may return the same bitmap, and in that case the scaled bitmap is
                // kept alive because it is the result.
                if (!adjustedBitmap2.equals(adjustedBitmap)) {
                    adjustedBitmap.recycle();
                }
            }
        } catch (Throwable th2) {
            // If rotation fails, the result is null; with no rotation, the bitmap chosen before
            // the failure is returned.
            if (orientation != 0) {
                adjustedBitmap2 = null;
            }
        }
        return adjustedBitmap2;
    }

    /**
     * Turns a URI into a local file: a non-content URI maps straight to its path, and a content
     * URI is resolved through its "_data" column.
     */
    public static final File getFileFromUri(Context context, Uri imageUri)
    {
        File orgFile;
        if (imageUri == null || !"content".equals(imageUri.getScheme())) {
            orgFile = new File(imageUri.getPath());
        } else {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(imageUri, new String[]{"orientation", "_data"}, null, null, null);
                // An empty result gives null.
                if (!cursor.moveToNext()) {
                    orgFile = null;
                } else {
                    String imagePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    // Remote http or https paths and missing paths give null, since they are not
                    // local files.
                    if (imagePath == null || imagePath.startsWith("http://") || imagePath.startsWith("https://") ) {
                        orgFile = null;
                    } else {
                        orgFile = new File(imagePath);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return orgFile;
    }

    /**
     * Decodes the file upright and scaled to the same pixel budget as scaleAndRotateBitmap.
     */
    public static final Bitmap decodeScaledBitmap(File bmFile) {
        int max = DisplayUtils.dpToPx(133.33f) * DisplayUtils.dpToPx(133.33f);
        return ImageScaler.loadUprightBitmap(bmFile, max);
    }

    /**
     * Writes the FULL and THUMBNAIL message files from bmFile, or from the file behind imageUri
     * when bmFile is null, and returns their ImageInfo. A bitmap passed in is used as the
     * thumbnail and is recycled before returning.
     */
    public static final ImageInfo buildImageInfo(Context context, String chatId, Long serverMessageId, Uri imageUri, File bmFile, Bitmap bitmap) throws VoiceInputException, MovieException
    {
        ImageInfo imageInfo;
        if (!ExternalStorageUtils.isExternalStorageWritable()) {
            throw new MovieException("not writable external storage.");
        }
        File destImageFile = getMessageImageFile(chatId, serverMessageId, MediaFileType.FULL);
        boolean useOrgFile = false;
        String orgPath = null;
         // Only a content URI with no file given is resolved through MediaStore.
         if (bmFile == null && imageUri != null && "content".equals(imageUri.getScheme())) {
             Cursor cursor = null;
             try {
                 cursor = context.getContentResolver().query(imageUri, new String[]{"orientation", "_data"}, null, null, null);
                if (cursor.moveToNext()) {
                    String orientation = cursor.getString(0);
                    orgPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    // A local "_data" path is used directly and must not be deleted afterwards.
                    if (orgPath != null && !orgPath.startsWith("http://") && !orgPath.startsWith("https://")) {
                        useOrgFile = false;
                    } else {
                        // A remote or missing path is fetched into a local file first, and that
                        // copy is flagged for removal once processing ends.
                        orgPath = saveDownloadedFile(true, imageUri);
                        useOrgFile = true;
                    }
                    bmFile = new File(orgPath);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // If the content query returned no row, bmFile stays null and the URI's path is used as
        // the source file instead.
        if (bmFile != null) {
            if (resizeImageInto(bmFile, destImageFile)) {
                Bitmap bitmap2 = bitmap != null ? bitmap : decodeScaledBitmap(bmFile);
                // A source that cannot be decoded fails with VoiceInputException, after the FULL
                // file has already been written.
                if (bitmap2 == null) {
                    throw new VoiceInputException("Image decode fail");
                }
                saveBitmapForMessage(chatId, serverMessageId, bitmap2, MediaFileType.THUMBNAIL);
                imageInfo = createImageInfo(destImageFile, bitmap2);
                bitmap2.recycle();
            } else {
                Log.e("ImageFileManager", "Image resize fail");
                throw new VoiceInputException("Image resize fail");
            }
        } else {
            imageInfo = createImageInfoFromFile(chatId, serverMessageId, new File(imageUri.getPath()));
        }
        // Removes the fetched copy only; files that belong to the gallery are kept.
        if (useOrgFile && orgPath != null) {
            File file = new File(orgPath);
            if (file.exists()) {
                file.delete();
            }
        }
        return imageInfo;
    }

    /**
     * Width and height come from the thumbnail size computed for the bitmap. The byte size is the
     * file's length cast to int, or 0 when file is null.
     */
    public static ImageInfo createImageInfo(File file, Bitmap bitmap) {
        ImageSize imageSize = BitmapUtils.calculateThumbnailSize(bitmap.getWidth(), bitmap.getHeight());
        return file != null ? new ImageInfo(imageSize.width, imageSize.height, (int) file.length()) : new ImageInfo(imageSize.width, imageSize.height, 0);
    }

    /**
     * Encodes the source upright as a JPEG, using the width limit and JPEG quality from the
     * current quality setting.
     */
    private static final boolean resizeImageInto(File srcFile, File destImageFile) {
        VideoQuality videoQuality = QualityUtil.getQuality();
        return ImageScaler.saveUprightJpeg(srcFile, destImageFile, videoQuality.width, videoQuality.quality);
    }

    /**
     * Copies the file at the URI's path into directory "p" under the cache root, named mid plus
     * the size's suffix. Returns null when uri is null or the copy cannot be opened.
     */
    public static final File saveProfileImage(String mid, Uri uri, ThumbnailSize imageType) throws MovieException {
        File orgFile = null;
        if (!ExternalStorageUtils.isExternalStorageWritable()) {
            throw new MovieException("not writable external storage.");
        }
        if (uri != null) {
            // The mid and size checks apply only when a URI is given, so a null URI returns null
            // even with an empty mid.
            if (!StringUtils.isNotEmpty(mid) || imageType == null) {
                throw new IllegalArgumentException("mid or imageType is empty.");
            }
            File savedFile = null;
            switch (imageType) {
                case FULL:
                case LARGE_THUMBNAIL:
                case MIDDLE_THUMBNAIL:
                case SMALL_THUMBNAIL:
                    // The directory is created on first use.
                    File dir = new File(FileCache.getRootDirectory(), "p");
                    if (!dir.exists()) {
                        FileUtil.ensureDirectory(dir, true);
                    }
                    savedFile = new File(dir, mid + imageType.getSuffix());
                    break;
            }
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(new File(uri.getPath()));
                FileOutputStream outputStream = new FileOutputStream(savedFile);
                copyStreamCounted(inputStream, outputStream);
                orgFile = savedFile;
            } catch (FileNotFoundException e) {
                IoUtils.closeQuietly(inputStream);
                Log.w("ImageFileManager", "failed save profile image.", e);
            }
        }
        return orgFile;
    }

    /**
     * Deletes every entry in the chat's directory, then removes the directory itself. Returns
     * false if any entry or the directory could not be deleted.
     */
    public static final boolean deleteChatImages(String chatId) throws MovieException
    {
        if (!ExternalStorageUtils.isExternalStorageWritable()) {
            throw new MovieException("not writable external storage.");
        }
        if (!StringUtils.isNotEmpty(chatId)) {
            throw new IllegalArgumentException("chatId is empty.");
        }
        boolean deleteSuccess = true;
        File chatDir = FileCache.getChatDirectory(chatId);
        File[] listFiles = chatDir.listFiles();
        if (listFiles != null) {
            int i = 0;
            while (true) {
                boolean deleteSuccess2 = deleteSuccess;
                if (i >= listFiles.length) {
                    deleteSuccess = deleteSuccess2;
                    break;
                }
                File file = listFiles[i];
                // File.delete removes only files and empty subdirectories, so a non-empty
                // subdirectory counts as a failure here.
                if (!file.delete()) {
                    deleteSuccess = false;
                    Log.w("ImageFileManager", "failed delete file.(path=" + file.getAbsolutePath() + ")");
                } else {
                    deleteSuccess = deleteSuccess2;
                }
                i++;
            }
        }
        // The directory is renamed to its path plus "delete" before removal; any leftover
        // directory with that name is removed first so the rename target is free.
        File deleteChatDir = new File(chatDir.getAbsolutePath() + "delete");
        if (deleteChatDir.exists()) {
            deleteChatDir.delete();
        }
        // The rename result is not checked; if it fails, the renamed path does not exist, the
        // delete below fails and the failure is reported.
        chatDir.renameTo(deleteChatDir);
        if (!deleteChatDir.delete()) {
            Log.w("ImageFileManager", "failed delete directory.(path=" + chatDir.getAbsolutePath() + ")");
            deleteSuccess = false;
        }
        return deleteSuccess;
    }

    /**
     * Returns true when the file has no path for this type, does not exist, or was deleted, so an
     * absent file counts as success.
     */
    private static boolean deleteImageFile(String chatId, Long serverMessageId, MediaFileType imageType) throws MovieException
    {
        if (!ExternalStorageUtils.isExternalStorageWritable()) {
            throw new MovieException("not writable external storage.");
        }
        // The transcoded video has its own naming, because getMessageImageFile returns null for
        // that type.
        File imageFile = imageType == MediaFileType.VIDEO_TRANSCODED ? getVideoTranscodedFile(chatId, serverMessageId) : getMessageImageFile(chatId, serverMessageId, imageType);
        return imageFile == null || !imageFile.exists() || imageFile.delete();
    }

    /**
     * Tries the FULL, THUMBNAIL and transcoded video files in turn and returns true only if all
     * three are gone.
     */
    public static final boolean deleteAllImages(String chatId, Long serverMessageId) throws MovieException
    {
        if (!ExternalStorageUtils.isExternalStorageWritable()) {
            throw new MovieException("not writable external storage.");
        }
        boolean deleteSuccess = true;
        if (!deleteImageFile(chatId, serverMessageId, MediaFileType.FULL)) {
            deleteSuccess = false;
        }
        if (!deleteImageFile(chatId, serverMessageId, MediaFileType.THUMBNAIL)) {
            deleteSuccess = false;
        }
        if (!deleteImageFile(chatId, serverMessageId, MediaFileType.VIDEO_TRANSCODED)) {
            return false;
        }
        return deleteSuccess;
    }

    /**
     * Removes the app's folder under Android/data on external storage, named after its package.
     */
    public static final void deleteExternalStorageData(Context context) throws MovieException
    {
        if (!ExternalStorageUtils.isExternalStorageWritable()) {
            throw new MovieException("not writable external storage.");
        }
        deleteRecursively(new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName()));
    }

    public static final void deleteCacheDirectory(Context context) throws MovieException
    {
        if (!ExternalStorageUtils.isExternalStorageWritable()) {
            throw new MovieException("not writable external storage.");
        }
        // Removes the temp directory that also holds the files named by getImageFileByName and
        // getImageFileById.
        deleteRecursively(getTempDirectory(context));
    }

    /**
     * Deletes depth-first, because a directory can be deleted only once it is empty. Anything that
     * cannot be deleted now is scheduled for deletion when the JVM exits.
     */
    private static final void deleteRecursively(File file)
    {
        if (file != null && file.exists()) {
            if (file.isFile()) {
                if (file.exists() && !file.delete()) {
                    file.deleteOnExit();
                }
            } else {
                File[] list = file.listFiles();
                if (list != null) {
                    for (int i = 0; i < list.length; i++) {
                        deleteRecursively(list[i]);
                    }
                }
                if (file.exists() && !file.delete()) {
                    file.deleteOnExit();
                }
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90, replacing any existing file.
     */
    private static final void saveBitmapToFile(File imageFile, Bitmap bitmap) throws MovieException
    {
        OutputStream output = null;
        try {
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            try {
                if (imageFile.exists() && !imageFile.delete()) {
                    throw new MovieException("failed delete file.(path=" + imageFile.getAbsolutePath());
                } else if (imageFile.createNewFile()) {
                    output = new FileOutputStream(imageFile);
                    boolean saveSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
                    output.flush();
                    output.close();
                    // Clearing the reference stops the cleanup code below from closing the stream
                    // a second time.
                    output = null;
                    // The stream is closed before a failed compression is reported, so the partial
                    // file stays on disk.
                    if (!saveSuccess) {
                        throw new MovieException("failed compress bitmap.");
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (Throwable th) {
                        // ignore
                    }
                }
            } catch (FileNotFoundException e) {
                Log.w("ImageFileManager", e);
                throw new MovieException(e);
            } catch (IOException e2) {
                Log.w("ImageFileManager", e2);
                throw new MovieException(e2);
            } catch (MovieException e3) {
                throw e3;
            }
        } catch (Throwable th4) {
            if (output != null) {
                try {
                    output.close();
                } catch (Throwable th5) {
                    // ignore
                }
            }
            throw th4;
        }
    }

    public static final File getImageFileById(Context context, long imageId) throws MovieException
    {
        // The file is the temp file named by the id in decimal, for example "42" for id 42.
        return getImageFileByName(context, String.valueOf(imageId));
    }

    public static final File getImageFileByName(Context context, String imageName)
    {
        File tmpDir = getTempDirectory(context);
        return new File(tmpDir, imageName);
    }

    /**
     * Builds the chat-directory path for a message image as the message id followed by the type's
     * suffix. Only FULL, THUMBNAIL and PRIVATE give a path; other types give null.
     */
    public static final File getMessageImageFile(String chatId, Long serverMessageId, MediaFileType imageType) throws MovieException
    {
        File imageFile = null;
        // Empty ids and null types throw IllegalArgumentException here, while getNamedImageFile
        // returns null for the same input.
        if (!StringUtils.isNotEmpty(chatId) || serverMessageId == null || imageType == null) {
            throw new IllegalArgumentException("chatId or serverMessageId or imageType is empty.");
        }
        switch (imageType) {
            case FULL:
            case THUMBNAIL:
            case PRIVATE:
                File chatDir = FileCache.getChatDirectory(chatId);
                imageFile = new File(chatDir, serverMessageId + imageType.getSuffix());
                break;
        }
        return imageFile;
    }

    /**
     * Same naming as getMessageImageFile, but keyed by a file name; missing arguments or other
     * types give null instead of an exception.
     */
    public static final File getNamedImageFile(String dirId, String fileName, MediaFileType imageType) throws MovieException {
        File imageFile = null;
        if (StringUtils.isNotEmpty(dirId) && StringUtils.isNotEmpty(fileName) && imageType != null){
            switch (imageType) {
                case FULL:
                case THUMBNAIL:
                case PRIVATE:
                    File chatDir = FileCache.getChatDirectory(dirId);
                    imageFile = new File(chatDir, fileName + imageType.getSuffix());
                    break;
            }
        }
        return imageFile;
    }

    /**
     * No argument checks are made; a null id becomes the text "null" in the file name.
     */
    public static final File getVideoTranscodedFile(String chatId, Long serverMessageId)
    {
        File chatDir = FileCache.getChatDirectory(chatId);
        return new File(chatDir, serverMessageId + MediaFileType.VIDEO_TRANSCODED.getSuffix());
    }

    /**
     * Returns the exported JPEG path for fileName, using the current time in milliseconds as the
     * name when fileName is null.
     */
    public static final File getLineAtImageFile(String fileName)
    {
        if (fileName == null) {
            fileName = String.valueOf(System.currentTimeMillis());
        }
        // An existing "ExampleApp" folder at the storage root takes precedence; otherwise
        // Pictures/ExampleApp is created and used.
        File atDir = new File(Environment.getExternalStorageDirectory(), "ExampleApp");
        if (!atDir.exists()) {
            File picturesDirectory = new File(Environment.getExternalStorageDirectory(), "Pictures");
            FileUtil.ensureDirectory(picturesDirectory, false);
            atDir = new File(picturesDirectory, "ExampleApp");
            FileUtil.ensureDirectory(atDir, false);
        }
        return new File(atDir, fileName + ".jpg");
    }

    /**
     * Delegates to saveDownloadedFile with the flag false, while buildImageInfo passes true.
     */
    public static String getImageFilePath(Uri imageUri)
    {
        return saveDownloadedFile(false, imageUri);
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
