package unnamed;

import android.database.DatabaseUtils;

import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.model.SticonPackage;
import jp.quatenex.line.android.util.ExecutorFactory;

/**
 * Entry to the installed sticker and inline icon packages: their state, the icon images and the
 * package sync.
 */
public final class StickerFileFetcher {

    /**
     * An emoji (a surrogate pair), or a package icon as StickonData writes it: BEL, packed package
     * id and version, icon id, plain-text alternative, BEL.
     */
    public static final Pattern STICON_PATTERN = Pattern.compile("[\\uD83C\\uDC00-\\uD83E\\uDFFF]|\\u0007(.)(.)([^\\u0007]*)\\u0007", Pattern.DOTALL);

    private static final Pattern EMOJI_PATTERN = Pattern.compile("[\\uD83C\\uDC00-\\uD83E\\uDFFF]");

    private static final StickerFileFetcher instance = new StickerFileFetcher();

    private final ImageLoadQueue imageLoader = new ImageLoadQueue();

    private final Executor executor = ExecutorFactory.createCachedThreadPool();

    public static StickerFileFetcher getInstance() {
        return instance;
    }

    public static boolean containsEmoji(String text) {
        return text != null && EMOJI_PATTERN.matcher(text).find();
    }

    /**
     * True when some version of the package has its directory of files.
     */
    public static boolean hasFile(long packageId) {
        return !ProductFileManager.listStaleDirs((int) packageId, -1).isEmpty();
    }

    /**
     * The sticker for a text that is exactly one package icon, when that sticker is in the sticker
     * table; null for any other text.
     */
    public static StickerInfo getStickerInfo(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = STICON_PATTERN.matcher(text);
        if (!matcher.matches() || matcher.group(2) == null) {
            return null;
        }
        return StickerCache.getInstance().getStickerInfo(matcher.group(2).codePointAt(0));
    }

    /**
     * The default package rows are seeded by SticonPackageTable (package 1, linked to sticker
     * package 2000000); this reloads the package list so they are picked up.
     */
    public final void fetchDefaults() {
        RefreshService.getInstance().refreshStickerPackage(2000000L);
    }

    /**
     * Reloads the whole package list.
     */
    public static void fetchAll() {
        RefreshService.getInstance().refresh();
    }

    /**
     * The text with every package icon replaced by its plain-text alternative; emoji stay.
     */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = STICON_PATTERN.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(result, Matcher.quoteReplacement(matcher.group(1) == null ? matcher.group() : matcher.group(3)));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /** Whether the text reads right to left (its first strong character is of such a script). */
    public static boolean isRightToLeft(String text) {
        return !new java.text.Bidi(text, java.text.Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseIsLeftToRight();
    }

    /** The text cut to at most the given number of characters. */
    public static String truncate(String text, int length) {
        return text.length() <= length ? text : text.substring(0, length);
    }

    public final boolean isStickerAvailable(long packageId) {
        return RefreshService.getDownloadStatus(packageId) == DownloadStatus.DOWNLOADED;
    }

    public final ImageLoadQueue getImageLoader() {
        return imageLoader;
    }

    /**
     * Gets a package icon's image file back from its package's archive: the unzip task writes each key image where the
     * image loader reads it. The task's input is the request; it fails when the archive is not there.
     */
    public final ListenableTask fetch(final StickerResourceRequest request) {
        ListenableTask task = new ListenableTask(request) {
            @Override
            protected Object doInBackground(Object input) throws Exception {
                ListenableTask unzip = StickerUnzipTask.FACTORY.createTask(request);
                unzip.run();
                unzip.get();
                return ProductFileManager.getHexNamedFile(request.packageId, request.packageVersion, request.sticonCode);
            }

            @Override
            protected void onCancelRequested(boolean interrupt) {
            }
        };
        executor.execute(task);
        return task;
    }

    /**
     * The shop item of a sticker id: the package the sticker belongs to, when the sticker table
     * knows the sticker; null otherwise.
     */
    public final StickerShopItemData findItem(long stickerId) {
        StickerInfo info = StickerCache.getInstance().getStickerInfo(stickerId);
        if (info == null) {
            return null;
        }
        StickerShopItemData item = new StickerShopItemData();
        item.packageInfo = new StickerShopItemData.PackageInfo();
        item.packageInfo.id = info.getPackageId();
        return item;
    }

    /**
     * The shop state of an installed package: its package with the count of its stickers in the
     * sticker table.
     */
    /** Whether the package's files are being downloaded now. */
    public static boolean isDownloading(long packageId) {
        return RefreshService.getDownloadStatus(packageId) == DownloadStatus.DOWNLOADING;
    }

    /** A task that ends with the package's shop state, for a row that waits on its download. */
    public final ListenableTask getDownloadTask(final long packageId) {
        ListenableTask task = new ListenableTask(Long.valueOf(packageId)) {
            @Override
            protected Object doInBackground(Object input) {
                return getShopState(packageId);
            }

            @Override
            protected void onCancelRequested(boolean interrupt) {
            }
        };
        new Thread(task).start();
        return task;
    }

    public final StickerShopState getShopState(long packageId) {
        StickerShopState state = new StickerShopState();
        state.pack = new SticonPackage((int) packageId, 0);
        state.pack.stickerPackageId = (int) packageId;
        state.pack.count = (int) DatabaseUtils.queryNumEntries(DatabaseManager.getDatabase(DbType.MAIN),
                StickerTable.stickerTable.name, StickerTable.packageId.name + "=?", new String[] { String.valueOf(packageId) });
        return state;
    }
}
