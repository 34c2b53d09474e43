/*
 * Flags and access type for one sticker package, filled from one row by
 * StickerCache.loadDownloadStates.
 */
package unnamed;

import jp.quatenex.line.android.common.access.StickerType;

final class StickerDownloadState {
    StickerType accessType;
    boolean animated;
    boolean downloaded;
    boolean visible;
}
