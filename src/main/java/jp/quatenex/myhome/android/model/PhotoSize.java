/*
 * Maps each image use to size tokens for three screen bases, plus an alternate set used when
 * FontSizeChecker reports a small font. getSizeUrl picks a token from MyHomeConfig's screen base
 * and the font flag. ObsMetaDataDao can then replace that token with the caption of a stored
 * ContentItem. getBaseSizeName ignores the font and returns the alternate token.
 */
package jp.quatenex.myhome.android.model;

import unnamed.FontSizeChecker;
import unnamed.MyHomeConfig;
import unnamed.ObsMetaDataDao;

public enum PhotoSize {
    MULTI_PHOTO("m460", "m612", "m790",
            "mlist_s", "mlist_s", "mlist_s"),
    LIST_PHOTO("460x0.rw", "612x0.rw", "790x0.rw",
            "photoThumb", "photoThumb", "photoThumb"),
    LIST_VIDEO("460w", "612w", "790w",
            "videoThumb", "videoThumb", "videoThumb"),
    SNAP_VIDEO("480x480", "480x480", "480x480",
            "snapThumb", "snapThumb", "snapThumb"),
    PHOTO("480x720", "640x960", "800x1200",
            "view_s", "view_m", "view_m"),
    COVER("480x390", "640x520", "640x520",
            "cover_s", "cover_m", "cover_m"),
    ADDITIONAL_CONTENT("100x100", "130x130", "168x168",
            "100x100", "130x130", "168x168"),
    PROFILE_POPUP_PHOTOS("53x53", "53x53", "53x53", "53x53", "53x53", "53x53");

    /**
     * Primary tokens, in the order default, BASE_640, BASE_800.
     */
    private final String defaultSize, size640, size800;

    /**
     * Alternate tokens in the same order; they are used for small fonts and by getBaseSizeName.
     */
    private final String defaultAltSize, size640Alt, size800Alt;

    PhotoSize(final String defaultSize, final String size640, final String size800,
            final String defaultAltSize, final String size640Alt, final String size800Alt) {
        this.defaultSize = defaultSize;
        this.size640 = size640;
        this.size800 = size800;
        this.defaultAltSize = defaultAltSize;
        this.size640Alt = size640Alt;
        this.size800Alt = size800Alt;
    }

    public final String getSizeUrl() {
        String size;
        boolean isSmallFont = false;
        if (FontSizeChecker.isSmallFontSize()) {
            isSmallFont = true;
        }

        // Any base other than BASE_800 or BASE_640 uses the default pair. For example, PHOTO on
        // BASE_640 gives view_m with a small font and 640x960 otherwise.
        switch (MyHomeConfig.getInstance().getScreenBase()) {
        case BASE_800:
            size = isSmallFont ? size800Alt : size800;
            break;
        case BASE_640:
            size = isSmallFont ? size640Alt : size640;
            break;
        default:
            size = isSmallFont ? defaultAltSize : defaultSize;
            break;
        }
        // When metadata is stored under the chosen token, its caption is returned instead; without
        // it, the token itself is returned.
        ContentItem obsMetaData = ObsMetaDataDao.getObsMetaData(size);
        if (obsMetaData != null) {
            return obsMetaData.caption;
        }

        return size;
    }
    
    
    
    /**
     * 현재 해상도에 해당하는 베이스 사이즈 명을 반환한다.
     * @return 해당하는 베이스 사이즈 명
     */
    public final String getBaseSizeName() {
        // For example, COVER on BASE_800 returns cover_m whatever the font size.
        switch (MyHomeConfig.getInstance().getScreenBase()) {
            case BASE_800:
               return size800Alt;
            case BASE_640:
                return size640Alt;
            default:
                return defaultAltSize;
        }
    }
}
