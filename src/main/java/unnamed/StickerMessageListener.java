/*
 * Callback fired when the manager's downloaded-sticker set gains an id or is cleared.
 */
package unnamed;

public interface StickerMessageListener {
    void onChanged();
}
