/*
 * Saves the picked theme position as the orientation setting, updates themeIndex and the button
 * text, and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class SecondChoiceSelectListener
        implements DialogInterface.OnClickListener
{
    final ChatSettingsFragment fragment;

    SecondChoiceSelectListener(ChatSettingsFragment paramChatSettingsFragment)
    {
        this.fragment = paramChatSettingsFragment;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // The position is stored unchanged, matching onCreateView, which reads the orientation
        // value back as an index.
        ChatRoomSettings.setOrientation(paramInt);
        this.fragment.themeIndex = paramInt;
        this.fragment.themeButton.setValueText(this.fragment.themeOptions[paramInt]);
        paramDialogInterface.dismiss();
    }
}
