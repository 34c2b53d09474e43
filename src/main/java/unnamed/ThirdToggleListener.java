/*
 * Saves the resend toggle's new state through ChatRoomSettings.setAutoResend each time it changes.
 */
package unnamed;

import android.widget.CompoundButton;

final class ThirdToggleListener
        implements CompoundButton.OnCheckedChangeListener
{
    final ChatSettingsFragment fragment;

    ThirdToggleListener(ChatSettingsFragment paramChatSettingsFragment)
    {
        this.fragment = paramChatSettingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
    {
        ChatRoomSettings.setAutoResend(paramBoolean);
    }
}
