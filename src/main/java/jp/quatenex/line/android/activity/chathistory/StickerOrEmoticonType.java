/*
 * Tells emoticon items from sticker items, with ordinals 0 and 1 in that order.
 */
package jp.quatenex.line.android.activity.chathistory;

public enum StickerOrEmoticonType {
    EMOTICON,
    STICKER
}
