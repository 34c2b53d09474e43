/*
 * Builds, on first class initialization, a table indexed by StickerAction ordinal that maps six
 * actions to case numbers 1 to 6. Any constant not assigned here keeps 0.
 */
package jp.quatenex.line.android.activity.test;

final class StickerActionSwitchMap
{
    /**
     * Sized from StickerAction.values(), so it always has one slot per constant.
     */
    static final int[] stickerActionMap;
    
    static {
        (stickerActionMap = new int[StickerAction.values().length])[StickerAction.SYNC_MYSTICKER.ordinal()] = 1;
        StickerActionSwitchMap.stickerActionMap[StickerAction.SYNC_PACKAGE.ordinal()] = 2;
        StickerActionSwitchMap.stickerActionMap[StickerAction.REMOVE.ordinal()] = 3;
        StickerActionSwitchMap.stickerActionMap[StickerAction.RESET.ordinal()] = 4;
        StickerActionSwitchMap.stickerActionMap[StickerAction.EXPIRE.ordinal()] = 5;
        StickerActionSwitchMap.stickerActionMap[StickerAction.RESET_NEW_STICKER.ordinal()] = 6;
    }
}
