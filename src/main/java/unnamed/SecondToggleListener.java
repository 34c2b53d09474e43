/*
 * Saves the sticker preview toggle to ChatRoomSettings as soon as it changes. The next
 * onCreateView therefore shows the toggle in its last state.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

final class SecondToggleListener
        implements CompoundButton.OnCheckedChangeListener
{
    final ChatSettingsFragment fragment;

    SecondToggleListener(ChatSettingsFragment paramChatSettingsFragment)
    {
        this.fragment = paramChatSettingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
    {
        Context localContext = this.fragment.context;
        ChatRoomSettings.setStickerPreview(paramBoolean);
    }
}
