/*
 * Sticker change listener that ShopSettingsFragment registers while it is resumed; its onChanged
 * takes no action.
 */
package unnamed;

final class ShopStickerListener
    implements StickerMessageListener
{
    final ShopSettingsFragment fragment;

    ShopStickerListener(ShopSettingsFragment shopsettingsfragment)
    {
        fragment = shopsettingsfragment;
    }

    @Override
    public final void onChanged()
    {
    }
}
