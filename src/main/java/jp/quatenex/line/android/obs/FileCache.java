package jp.quatenex.line.android.obs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.obs.service.OBSDownloadRequest;

import unnamed.FileUtil;
import unnamed.MovieException;

/**
 * Where downloaded and received files live. Everything is under one root, the app's external
 * files directory (the internal one when there is no external storage):
 * media/chats/&lt;chatId&gt;/ for message files (media/ outlives the clean-up of the root at start and in
 * the background), p/ for profile pictures, g/ for group pictures,
 * cache/ for other downloads, and image/, media/, gallery/, storage/ for the named areas.
 * The boolean of the directory getters asks for the directory to be created.
 */
public final class FileCache {

    private FileCache() {
    }

    private static File root() {
        Context context = ApplicationHolder.getApplication();
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    private static File dir(File dir, boolean create) {
        if (create && !dir.isDirectory())
            dir.mkdirs();
        return dir;
    }

    public static File getRootDir() {
        return dir(root(), true);
    }

    public static File getRootDirectory() {
        return getRootDir();
    }

    public static File getCacheDir(boolean create) {
        return dir(new File(root(), "cache"), create);
    }

    public static File getCacheDir() {
        return getCacheDir(true);
    }

    public static File getCacheFolder(boolean create) {
        return getCacheDir(create);
    }

    public static File getImageDir(boolean create) {
        return dir(new File(root(), "image"), create);
    }

    public static File getMediaDir(boolean create) {
        return dir(new File(root(), "media"), create);
    }

    /**
     * Throws when the directory cannot be created.
     */
    public static File getGalleryDir(boolean create) throws MovieException {
        File dir = dir(new File(root(), "gallery"), create);
        if (create && !dir.isDirectory())
            throw new MovieException("cannot create " + dir);
        return dir;
    }

    /**
     * Throws when the directory cannot be created.
     */
    public static File getStorageDir(boolean create) throws MovieException {
        File dir = dir(new File(root(), "storage"), create);
        if (create && !dir.isDirectory())
            throw new MovieException("cannot create " + dir);
        return dir;
    }

    /**
     * The parent of all chat directories.
     */
    public static File getDirectory(boolean create) {
        return dir(new File(getMediaDir(false), "chats"), create);
    }

    public static File getChatDirectory(String chatId) {
        return dir(new File(getDirectory(true), chatId), true);
    }

    public static File getDirectory(String chatId) {
        return getChatDirectory(chatId);
    }

    public static String buildFileName(String name, String extension) {
        return name + extension;
    }

    /**
     * The file of a message attachment: "&lt;messageId&gt;" or "&lt;messageId&gt;_&lt;fileName&gt;" in the chat
     * directory.
     */
    public static File getMessageFile(String chatId, long messageId, String fileName) {
        String name = fileName == null || fileName.length() == 0 ? String.valueOf(messageId) : messageId + "_" + fileName;
        return new File(getChatDirectory(chatId), name);
    }

    public static File getFile(String chatId, long messageId, String fileName) throws MovieException {
        return getMessageFile(chatId, messageId, fileName);
    }

    public static File getCacheFile(String chatId, long messageId, String fileName) {
        return getMessageFile(chatId, messageId, fileName);
    }

    /**
     * The file of a message image in the chat directory; thumb selects its thumbnail.
     */
    public static File getImageFile(String chatId, String messageId, boolean thumb) throws MovieException {
        return new File(getChatDirectory(chatId), buildFileName(messageId, thumb ? ".thumb" : ""));
    }

    public static Uri getFileUri(long messageId, String fileName) {
        return Uri.fromFile(new File(getCacheDir(), buildFileName(String.valueOf(messageId), fileName == null ? "" : "_" + fileName)));
    }

    public static File getFile(String key) {
        return new File(getCacheDir(), key);
    }

    public static File getCachedFile(String key) throws MovieException {
        return getChatDirectory(key);
    }

    public static String getCachePath(String key) {
        return getFile(key).getAbsolutePath();
    }

    public static String buildCachePath(String name, String extension) {
        return getFile(buildFileName(name, extension)).getAbsolutePath();
    }

    public static File getThumbnailFile(String key) {
        return getFile(buildFileName(key, ".thumb"));
    }

    /**
     * A profile picture: "&lt;mid&gt;" in p/, with "_c" for the cropped and "_p" for the preview
     * version. The picture key does not take part in the name.
     */
    public static File getProfileImageFile(boolean crop, String mid, String key, boolean preview) {
        return new File(dir(new File(root(), "p"), true), mid + (crop ? "_c" : "") + (preview ? "_p" : ""));
    }

    public static File getFile(boolean crop, String mid, String key, boolean preview) throws MovieException {
        return getProfileImageFile(crop, mid, key, preview);
    }

    public static File getGroupImageFile(String groupId) {
        return new File(dir(new File(root(), "g"), true), groupId);
    }

    /**
     * Deletes the cached profile picture so that it is downloaded again.
     */
    public static void invalidate(boolean crop, String mid, boolean preview) {
        getProfileImageFile(crop, mid, null, preview).delete();
    }

    public static void refreshCache(boolean crop, String mid, boolean preview) {
        invalidate(crop, mid, preview);
    }

    public static void refreshProfile(boolean crop, String mid, boolean preview) {
        invalidate(crop, mid, preview);
    }

    public static void deleteCache(boolean crop, String mid, boolean preview) {
        invalidate(crop, mid, preview);
    }

    public static void deleteChatFiles(String chatId) {
        FileUtil.deleteRecursively(new File(getDirectory(false), chatId));
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static File toFile(Uri uri) {
        return new File(uri.getPath());
    }

    /**
     * The cache file of a download: profile and group pictures have their own places, other
     * objects go to cache/ by type and key.
     */
    public static File fileFor(OBSDownloadRequest request) {
        ImageType type = request.getType();
        if (type == ImageType.IMAGE_PROFILE || type == ImageType.IMAGE_PROFILE_PREVIEW)
            return getProfileImageFile(request.isCropped(), request.getObjectKey(), request.getName(), request.isPreview());
        if (type == ImageType.IMAGE_GROUP || type == ImageType.IMAGE_GROUP_PREVIEW)
            return getGroupImageFile(request.getObjectKey() + (request.isPreview() ? "_p" : ""));
        String key = request.getObjectKey() != null ? request.getObjectKey() : Integer.toHexString(request.getUrl().hashCode());
        return getFile(type + "_" + key);
    }

    public static File getCachedFile(OBSDownloadRequest request) {
        return fileFor(request);
    }

    /**
     * Called once a download has written fileFor(request): the file stays, and no copy of it is
     * kept in memory here, so there is nothing else to drop.
     */
    public static void evict(OBSDownloadRequest request) {
    }

    public static void saveBytes(OBSDownloadRequest request, byte[] bytes) throws IOException {
        FileOutputStream out = new FileOutputStream(fileFor(request), false);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    public static void saveBitmap(OBSDownloadRequest request, Bitmap bitmap) throws IOException {
        FileOutputStream out = new FileOutputStream(fileFor(request), false);
        try {
            bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    /**
     * Decodes the image at uri (a file or content uri).
     */
    public static Bitmap loadBitmap(ImageType type, Uri uri) throws FileNotFoundException {
        InputStream in = ApplicationHolder.getApplication().getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    public static Bitmap getBitmap(ImageType type, Uri uri) throws FileNotFoundException {
        return loadBitmap(type, uri);
    }
}
