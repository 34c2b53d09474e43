/*
 * Writes the sticker preview row's checked state straight to ChatRoomSettings on every change, so
 * the stored setting follows the toggle with no separate save step.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

final class ShopToggleListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final ShopSettingsFragment fragment;

    ShopToggleListener(ShopSettingsFragment shopsettingsfragment)
    {
        fragment = shopsettingsfragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        final Context context = fragment.context;
        ChatRoomSettings.setStickerPreview(flag);
    }
}
