package unnamed;

import java.util.regex.Pattern;

/**
 * Entry to the installed sticker and inline icon packages: their state, the icon images and the
 * package sync.
 */
public final class StickerFileFetcher {

    /**
     * An emoji (a surrogate pair), or a package icon as StickonData writes it: BEL, packed package
     * id and version, icon id, plain-text alternative, BEL.
     */
    public static final Pattern STICON_PATTERN = Pattern.compile("[\\uD83C-\\uD83E][\\uDC00-\\uDFFF]|\\u0007(.)(.)([^\\u0007]*)\\u0007", Pattern.DOTALL);

    private static final Pattern EMOJI_PATTERN = Pattern.compile("[\\uD83C-\\uD83E][\\uDC00-\\uDFFF]");

    private static final StickerFileFetcher instance = new StickerFileFetcher();

    private final SticonImageLoader imageLoader = new SticonImageLoader();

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

    public final boolean isStickerAvailable(long packageId) {
        return RefreshService.getDownloadStatus(packageId) == DownloadStatus.DOWNLOADED;
    }

    public final SticonImageLoader getImageLoader() {
        return imageLoader;
    }
}
