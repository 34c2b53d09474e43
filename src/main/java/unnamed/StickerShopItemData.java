package unnamed;

/**
 * A shop item found for a sticker id, with the package it belongs to.
 */
public class StickerShopItemData {
    public PackageInfo packageInfo;

    public static class PackageInfo {
        public long id;
    }
}
