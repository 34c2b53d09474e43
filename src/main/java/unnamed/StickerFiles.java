/*
 * Maps sticker image sources and ids to files under the app cache directory. Most files follow
 * stickers/<packageId>/<itemId>/<name>, and banners go under stickers/etc. Each directory helper
 * creates its directory when missing, so even building a path can create folders. getFile picks a
 * file name from the resource type and sticker type. saveFile writes to that file, the tab readers
 * load images into memory, and deleteStickerFiles removes a package's whole tree.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.StickerType;

public final class StickerFiles {
    /**
     * For example, STICKER_MAIN with package 5, item 2 and sticker 100 resolves to
     * stickers/5/2/100, or to stickers/5/2/100_ani for ANIMATION_TYPE or ANIMATION_SOUND_TYPE.
     * PACKAGE_MAIN picks main or main_ani in the same folder. The other types ignore the sticker
     * type.
     */
    public static final File getFile(StickerImageSource stickerInfo) {
        File file;
        StickerType stickerType = stickerInfo.getStickerType();
        switch (stickerInfo.getResourceType()) {
            case PACKAGE_MAIN:
                switch (stickerType) {
                    case ANIMATION_TYPE:
                    case ANIMATION_SOUND_TYPE:
                        file = new File(getItemDir(stickerInfo.getPackageId(), stickerInfo.getItemId()), "main_ani");
                        return file;
                    default:
                        file = new File(getItemDir(stickerInfo.getPackageId(), stickerInfo.getItemId()), "main");
                        return file;
                }
            case PACKAGE_THUMBNAIL:
                file = new File(getItemDir(stickerInfo.getPackageId(), stickerInfo.getItemId()), "thumbnail");
                break;
            case PACKAGE_PREVIEW:
                file = new File(getItemDir(stickerInfo.getPackageId(), stickerInfo.getItemId()), "preview");
                break;
            case STICKER_MAIN:
                switch (stickerType) {
                    case ANIMATION_TYPE:
                    case ANIMATION_SOUND_TYPE:
                        file = getAnimationFile(stickerInfo.getPackageId(), stickerInfo.getItemId(), stickerInfo.getStickerId());
                        return file;
                    default:
                        file = getStickerFile(stickerInfo.getPackageId(), stickerInfo.getItemId(), stickerInfo.getStickerId());
                        return file;
                }
            case STICKER_KEY:
                file = getKeyFile(stickerInfo.getPackageId(), stickerInfo.getItemId(), stickerInfo.getStickerId());
                break;
            // Banners take getId and getName instead of package and item ids. For example, id 7
            // with name "top" gives stickers/etc/7_top.
            case BANNER:
                long packageId = stickerInfo.getId();
                String etcDirName = stickerInfo.getName();
                File etcDir = getStickersDir();
                etcDir = new File(etcDir, "etc");
                if (!etcDir.exists()) {
                    FileUtil.ensureDirectory(etcDir, true);
                }
                file = new File(etcDir, new StringBuilder(16).append(packageId).append("_").append(etcDirName).toString());
                break;
            // Any other resource type gives null, and saveFile passes that null on.
            default:
                file = null;
                break;
        }
        return file;
    }

    /**
     * Per-sticker files share the item folder and differ by suffix. For sticker 100 the names are
     * 100_snd, 100_ani and 100_key, plus the plain 100 from getStickerFile.
     */
    public static final File getSoundFile(long packageId, long itemId, long stickerId) {
        return new File(getItemDir(packageId, itemId), new StringBuilder(16).append(stickerId).append("_snd").toString());
    }

    public static final File getAnimationFile(long packageId, long itemId, long stickerId) {
        return new File(getItemDir(packageId, itemId), new StringBuilder(16).append(stickerId).append("_ani").toString());
    }

    public static final File getMainSoundFile(long packageId, long itemId) {
        return new File(getItemDir(packageId, itemId), "main_sound");
    }

    public static final File getStickerFile(long packageId, long itemId, long stickerId) {
        return new File(getItemDir(packageId, itemId), String.valueOf(stickerId));
    }

    public static final File getKeyFile(long packageId, long itemId, long stickerId) {
        return new File(getItemDir(packageId, itemId), new StringBuilder(16).append(stickerId).append("_key").toString());
    }

    public static final File getTabOnFile(long packageId, long itemId) {
        return new File(getItemDir(packageId, itemId), "tab_on");
    }

    public static final File getTabOffFile(long packageId, long itemId) {
        return new File(getItemDir(packageId, itemId), "tab_off");
    }

    public static final File getProductInfoFile(long packageId, long itemId) {
        return new File(getItemDir(packageId, itemId), "productInfo");
    }

    public static final File getPackageFile(long packageId, long itemId) {
        return new File(getItemDir(packageId, itemId), "pacakge");
    }

    public static final void saveFile(byte[] imageData, StickerImageSource stickerInfo) {
        ExternalStorageUtils.writeBytesToFile(imageData, getFile(stickerInfo));
    }

    /**
     * Resolving the path creates the package and item folders. A missing tab file surfaces as
     * FileNotFoundException from readFileBytes.
     */
    public static final byte[] readTabOnBytes(long packageId, long itemId) throws FileNotFoundException {
        return readFileBytes(getTabOnFile(packageId, itemId));
    }

    public static final byte[] readTabOffBytes(long packageId, long itemId) throws FileNotFoundException {
        return readFileBytes(getTabOffFile(packageId, itemId));
    }

    /**
     * getPackageDir creates the folder if it is absent, so an unknown package gives an empty
     * folder that is then deleted, and the result is true when that delete succeeds.
     */
    public static final boolean deleteStickerFiles(long packageId) {
        return deleteRecursively(getPackageDir(packageId));
    }

    /**
     * Deletes depth first and keeps going after a failed child, so as much as possible is removed.
     * Returns true for null or absent input, and false if any child or f itself stays.
     */
    private static final boolean deleteRecursively(File f) {
        boolean ret = true;
        if (f == null || !f.exists()) {
            return true;
        }
        for (File childFile : f.listFiles()) {
            if (childFile.isDirectory()) {
                if (!deleteRecursively(childFile)) {
                    ret = false;
                }
            } else if (!childFile.delete()) {
                ret = false;
            }
        }
        // A directory deletes only once it is empty, so this runs after the loop.
        if (!f.delete()) {
            return false;
        }
        return ret;
    }

    /**
     * Reads the whole file into memory through FileUtil.copyStream.
     */
    private static byte[] readFileBytes(File file) throws FileNotFoundException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        FileUtil.copyStream(new BufferedInputStream(new FileInputStream(file)), outputStream);
        return outputStream.toByteArray();
    }

    /**
     * For example, package 5 and item 2 give stickers/5/2, with each level created if absent.
     */
    private static File getItemDir(long packageId, long itemId) {
        File packageDir = getPackageDir(packageId);
        File itemDir = new File(packageDir, String.valueOf(itemId));
        if (!itemDir.exists()) {
            FileUtil.ensureDirectory(itemDir, true);
        }
        return itemDir;
    }

    private static File getPackageDir(long packageId) {
        File stickersDir = getStickersDir();
        File packageDir = new File(stickersDir, String.valueOf(packageId));
        if (!packageDir.exists()) {
            FileUtil.ensureDirectory(packageDir, true);
        }
        return packageDir;
    }

    /**
     * Root of every sticker path: a "stickers" folder inside the directory that
     * FileUtil.getCacheDirectory returns for the application.
     */
    public static final File getStickersDir() {
        File cacheDir = FileUtil.getCacheDirectory(ApplicationHolder.getApplication(), null);
        File stickersDir = new File(cacheDir, "stickers");
        if (!stickersDir.exists()) {
            FileUtil.ensureDirectory(stickersDir, true);
        }
        return stickersDir;
    }
}
