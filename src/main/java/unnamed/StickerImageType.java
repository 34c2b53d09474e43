/*
 * Kinds of sticker image. The names match the cases that StickerFiles.getFile resolves.
 */
package unnamed;

public enum StickerImageType {
    PACKAGE_MAIN(),
    PACKAGE_THUMBNAIL(),
    PACKAGE_PREVIEW(),
    STICKER_MAIN(),
    STICKER_KEY(),
    BANNER()
}
